/* Stand-in's own base of the full-screen ads (Google Mobile Ads is an ad service, not rebuilt here). */
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad, which the user watches (earning the reward, where there is one) and then closes.
     * It can't show over a finishing activity.
     */
    protected void show(Activity activity, Runnable reward) {
        if (activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing"));
            return;
        }
        // Fires at once and in order in this stub, whereas a real ad waits for the user to close
        // it.
        callback.onAdShowedFullScreenContent();
        reward.run();
        callback.onAdDismissedFullScreenContent();
    }
}
