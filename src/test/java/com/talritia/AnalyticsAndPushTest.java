/*
 * Robolectric tests of analytics and pushes. A static mock of FlurryAgent records session and
 * event calls. GlobalApp, the manifest's application, is called directly the way Flurry calls its
 * messaging listener. A push is posted or left alone depending on whether the process counts as
 * foreground, and a tap opens a link found in the push body.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;

import com.flurry.android.FlurryAgent;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.talritia.analytics.FlurryTracker;
import com.talritia.push.PushApplication;
import com.talritia.push.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndPushTest {

    private final GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void sessionRunsWhileStartedAndFlushStartsTheNext() {
        // CALLS_REAL_METHODS lets sessions really run, so isSessionActive is true, while Mockito
        // still records each call.
        try (MockedStatic<FlurryAgent> flurry = mockStatic(FlurryAgent.class, CALLS_REAL_METHODS)) {
            ActivityController<FullActivity> controller = Robolectric.buildActivity(FullActivity.class).setup();
            FullActivity activity = controller.get();
            assertTrue(FlurryAgent.isSessionActive());
            // Ends the session started at setup and starts the next one. controller.stop then ends
            // that one, which gives the four calls checked in order.
            new FlurryTracker().flushSession(activity);
            controller.stop();
            InOrder order = inOrder(FlurryAgent.class);
            order.verify(flurry, () -> FlurryAgent.onStartSession(activity));
            order.verify(flurry, () -> FlurryAgent.onEndSession(activity));
            order.verify(flurry, () -> FlurryAgent.onStartSession(activity));
            order.verify(flurry, () -> FlurryAgent.onEndSession(activity));
            // Destroy ends the session once more, so three onEndSession calls are seen in all.
            controller.destroy();
            flurry.verify(() -> FlurryAgent.onEndSession(activity), times(3));
        }
    }

    @Test
    public void eventsReachFlurryWithTheirParams() {
        // The activity is set up before the mock, so its session starts for real. The mock then
        // swallows logEvent and only records it.
        Robolectric.buildActivity(FullActivity.class).setup();
        try (MockedStatic<FlurryAgent> flurry = mockStatic(FlurryAgent.class)) {
            // Params are pairs split at | and then at :, so this gives {k=v, k2=v2}, and the empty
            // string below gives an empty map.
            FullActivity.sendFlurry("level", "k:v|k2:v2");
            FullActivity.sendFlurry("start", "");
            // A piece with no colon, here broken, is skipped, which leaves {item=sword, price=3}.
            FullActivity.sendFlurry("shop", "item:sword|broken|price:3");
            flurry.verify(() -> FlurryAgent.logEvent("level", Map.of("k", "v", "k2", "v2")));
            flurry.verify(() -> FlurryAgent.logEvent("start", Map.of()));
            flurry.verify(() -> FlurryAgent.logEvent("shop", Map.of("item", "sword", "price", "3")));
        }
    }

    @Test
    public void pushInTheForegroundIsPostedAndInTheBackgroundLeftToFlurry() {
        // By default the process counts as foreground, so the app posts the push itself as
        // notification 1000 and returns true.
        assertTrue(app.onNotificationReceived(new FlurryMessage("Double coins today")));
        Notification posted = shadowOf(notifications).getNotification(1000);
        assertEquals(PushApplication.channelId, posted.getChannelId());
        assertEquals("Double coins today", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_small_icon, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Cleared so the size check below proves that nothing new was posted.
        notifications.cancelAll();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // A cached importance in the shadow's process list makes the app see itself in the
        // background, so it returns false and posts nothing.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        assertFalse(app.onNotificationReceived(new FlurryMessage("Come back")));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void tappedPushOpensItsLinkAndClearsTheNotifications() {
        app.onNotificationReceived(new FlurryMessage("Double coins today"));
        assertTrue(app.onNotificationClicked(new FlurryMessage("New level https://example.com/x today")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/x", opened.getDataString());
        // NEW_TASK is needed because the activity is started from the application, not from an
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The tap also cancels the notification posted above.
        assertEquals(0, shadowOf(notifications).size());

        assertTrue(app.onNotificationClicked(new FlurryMessage("Get it at market://details?id=a.b")));
        assertEquals("market://details?id=a.b", shadowOf(app).getNextStartedActivity().getDataString());
        // Without a link, the tap is not handled and nothing starts.
        assertFalse(app.onNotificationClicked(new FlurryMessage("No link today")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
