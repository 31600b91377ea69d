/*
 * Forwards full-screen ad events: reward earned, shown, dismissed, failed to show.
 */
package com.talritia.callbacks;

public interface FullScreenListener {

    void onUserEarnedReward();

    void onAdShowed();

    void onAdDismissed();

    void onAdFailedToShow();
}
