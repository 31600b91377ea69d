/*
 * Sets up push messaging and Flurry when the application process starts. onCreate initializes
 * Firebase, turns on messaging auto-init and asks for a token, starts Flurry, then registers the
 * notification channel. The static channelId ties these steps together: it names the channel
 * created on Android O and later, the default channel handed to the Flurry marketing module, and
 * the channel of foreground notifications. As the Flurry messaging listener, the class posts its
 * own notification for messages that arrive while the app is in the foreground. When a message is
 * clicked, it opens the first web or market link found in the message body.
 */
package com.talritia.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.flurry.android.marketing.messaging.FlurryMessaging;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class PushApplication extends Application implements FlurryMessagingListener {

    /**
     * Not assigned in this class; when it is still null at startup, initFlurry builds no marketing
     * options and this class is not registered as the messaging listener.
     */
    public static String channelId;

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
            }
        });

        initFlurry();

        createNotificationChannel(this);
    }

    public void initFlurry() {
        // Marketing options stay null unless channelId is set, and that decides below whether the
        // marketing module is attached.
        FlurryMarketingOptions flurryMarketingOptions = null;
        if (channelId != null) {
            flurryMarketingOptions = new FlurryMarketingOptions.Builder()
                    .setupMessagingWithAutoIntegration()
                    .withDefaultNotificationChannelId(channelId)
                    .withDefaultNotificationIconResourceId(getNotificationIcon())
                    .withFlurryMessagingListener(this)
                    .build();
        }

        // A key of "null" means Flurry is disabled
        if (!getResources().getString(StringIds.flurryKeyId).equals("null")) {
            String key = getString(StringIds.flurryKeyId);

            FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder()
                    .withDataSaleOptOut(false)
                    .withCaptureUncaughtExceptions(true)
                    .withIncludeBackgroundSessionsInMetrics(true)
                    .withLogLevel(Log.VERBOSE)
                    .withPerformanceMetrics(FlurryPerformance.ALL);

            if (flurryMarketingOptions != null) {
                flurryBuilder.withModule(new FlurryMarketingModule(flurryMarketingOptions));
            }

            // Starts the agent with the application context, before any activity exists.
            flurryBuilder.build(this, key);

            System.out.println("AZA " + key);
        }
    }

    @Override
    public void onNonFlurryNotificationReceived(@NonNull final Object object) {
    }

    @Override
    public void onTokenRefresh(@NonNull final String token) {}

    @Override
    public boolean onNotificationReceived(@NonNull final FlurryMessage flurryMessage) {
        System.out.println("AZA 4");
        // Only foreground messages are posted here; returning false for the others reports that
        // this listener did not handle them.
        if (FlurryMessaging.isAppInForeground()) {
            // Uses channelId, so on Android O and later the notification depends on the channel
            // created in onCreate.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            notificationBuilder.setSmallIcon(NotificationIcons.smallIcon);
            notificationBuilder.setDefaults(-1);
            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    LargeIcons.largeIcon);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setAutoCancel(true);
            // Only the message body becomes the content text; no title is set.
            notificationBuilder.setContentText(flurryMessage.getBody());
            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id makes each new foreground message replace the previous notification
            // instead of stacking beside it.
            notificationManager.notify(1000, notification);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationClicked(@NonNull final FlurryMessage flurryMessage) {
        // The body doubles as the link source: the earliest occurrence of https:, market: or http:
        // starts the link, which runs to the next space or to the end. Example: in "Go https:x y"
        // the start is 3 and the next space is at 10, so "https:x" is opened.
        String ctaLink = flurryMessage.getBody();
        String linkToOpen = null;

        if (ctaLink.contains("https:") || ctaLink.contains("market:") || ctaLink.contains("http:")) {
            // Starting at the body length makes Math.min keep the earliest scheme found; "http:"
            // cannot match inside "https:" because of the s before the colon.
            int linkStart = ctaLink.length();
            if (ctaLink.contains("https:")) {
                linkStart = Math.min(linkStart, ctaLink.indexOf("https:"));
            }
            if (ctaLink.contains("market:")) {
                linkStart = Math.min(linkStart, ctaLink.indexOf("market:"));
            }
            if (ctaLink.contains("http:")) {
                linkStart = Math.min(linkStart, ctaLink.indexOf("http:"));
            }
            int linkEnd = ctaLink.indexOf(" ", linkStart);
            if (linkEnd < 0) {
                linkEnd = ctaLink.length();
            }
            linkToOpen = ctaLink.substring(linkStart, linkEnd);
        }

        if (linkToOpen != null) {
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse(linkToOpen));
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // After the link is opened, every notification posted by this app is cleared, not only
            // the clicked one.
            notificationManager.cancelAll();
            return true;
        }

        // With no link in the body, returning false reports the click as not handled here.
        return false;
    }

    @Override
    public void onNotificationCancelled(@NonNull final FlurryMessage flurryMessage) {
    }

    /**
     * This method creates a new Notification Channel, if Notification Channels are supported
     *
     * @param context application Context object.
     */
    public void createNotificationChannel(Context context) {
        // Notification channels exist only from Android O; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                CharSequence name = "Push";
                String description = "Push Notifications";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Uses the static channelId so the channel matches the id given to Flurry and to
                // foreground notifications; high importance lets them appear as heads-up
                // notifications.
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setDescription(description);

                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    private int getNotificationIcon() {
        // From Lollipop on, the small notification icon is returned, and on earlier versions the
        // large app icon; the result becomes Flurry's default notification icon.
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? NotificationIcons.smallIcon : LargeIcons.largeIcon;
    }
}
