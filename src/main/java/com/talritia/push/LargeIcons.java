/*
 * Exposes the drawable resource id used as the notification large icon.
 */
package com.talritia.push;

public final class LargeIcons {

    public static final int largeIcon = R.drawable.icon;
}
