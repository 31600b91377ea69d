/*
 * Checks what the manifest's application and launcher activity set up: a high-importance
 * MaoMaoPushes channel, Firebase auto-init, a resumed activity that keeps the screen on and tells
 * the script customOnResume, and a live Flurry session. Flurry's own start then runs on another
 * thread, so the test polls for its results.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.view.WindowManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.flurry.android.FlurryAgent;
import com.flurry.android.marketing.FlurryMarketingModule;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talritia.maomaofight.google.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appAndActivityStartFromTheManifest() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApp);
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                app.getSystemService(NotificationManager.class).getNotificationChannel("MaoMaoPushes").getImportance());
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());

        FullActivity activity = Robolectric.buildActivity(FullActivity.class).setup().get();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(List.of("cc.WrapperX.customOnResume();"), ScriptLog.calls());
        assertTrue(FlurryAgent.isSessionActive());

        // Flurry starts on its own thread: it records the key it runs with and calls the marketing module's init.
        int keyHash = app.getString(R.string.flurryKeyId).hashCode();
        // Flurry keeps the key's hash in its shared preferences, so the test compares that value
        // with hashCode. It reads 0 while nothing is stored yet.
        IntSupplier recordedKey = () -> app.getSharedPreferences("FLURRY_SHARED_PREFERENCES", 0).getInt("com.flurry.sdk.prev_streaming_api_key", 0);
        // Polls every 100 ms for at most 100 rounds, about ten seconds, until both the module's
        // log line and the key are present. On timeout, the asserts below fail.
        for (int i = 0; i < 100 && (ShadowLog.getLogsForTag(FlurryMarketingModule.TAG).isEmpty()
                || recordedKey.getAsInt() != keyHash); i++) {
            Thread.sleep(100);
        }
        assertEquals(keyHash, recordedKey.getAsInt());
        assertTrue(FlurryAgent.getAddOnModules().get(0) instanceof FlurryMarketingModule);
        // The module's init logs the class of the context it got and its channel, so this shows
        // init ran with GlobalApp on MaoMaoPushes.
        assertTrue(ShadowLog.getLogsForTag(FlurryMarketingModule.TAG).get(0).msg.startsWith("messaging for com.talritia.GlobalApp on channel MaoMaoPushes"));
    }
}
