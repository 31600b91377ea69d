/* Stand-in for Flurry's marketing module, which no registry serves. */
package com.flurry.android.marketing.messaging;

import android.app.ActivityManager;

public final class FlurryMessaging {

    /** Asks Android's record of this process whether it is in the foreground. */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
