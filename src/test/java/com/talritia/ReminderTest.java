/*
 * Follows the weekly reminder from end to end. Setting up FullActivity starts LocalService.
 * Creating the service schedules one wake-up alarm a week ahead and stops the service. The alarm's
 * broadcast, delivered by hand, posts notification 1980, which opens FullActivity when tapped.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.talritia.maomaofight.google.LocalService;
import com.talritia.maomaofight.google.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void startSetsAWeeklyAlarmThatPostsTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FullActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocalService.class.getName(), started.getComponent().getClassName());

        // Taken before the service runs. The trigger must be one week, 604,800,000 ms, after this,
        // within 5 seconds.
        long now = System.currentTimeMillis();
        LocalService service = Robolectric.buildService(LocalService.class, started).create().get();
        // Only create was run, so the service stopped itself without any start command.
        assertTrue(shadowOf(service).isStoppedBySelf());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
        assertEquals(now + 7 * 24 * 3600 * 1000L, alarms.get(0).getTriggerAtMs(), 5000);

        // Robolectric delivers broadcasts only to receivers with intent filters: deliver it as Android
        // does an explicit one, to the manifest's receiver that the intent names.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        // Throws if the manifest declares no such receiver, so the receiver is checked to exist
        // before it is built.
        app.getPackageManager().getReceiverInfo(fired.getComponent(), 0);
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app, fired);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(manager).getNotification(1980);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.push_text), reminder.extras.getString(Notification.EXTRA_TEXT));
        // A notification posted to a channel that does not exist would not be shown, so the
        // channel is checked too.
        assertNotNull(manager.getNotificationChannel(reminder.getChannelId()));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntents()[0];
        assertEquals(FullActivity.class.getName(), opens.getComponent().getClassName());
    }
}
