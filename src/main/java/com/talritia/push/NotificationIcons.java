/*
 * Exposes the drawable resource id used as the notification small icon.
 */
package com.talritia.push;

public final class NotificationIcons {

    public static final int smallIcon = R.drawable.notification_small_icon;
}
