/*
 * Loads and shows Google Mobile Ads full-screen ads, keeping at most one loaded interstitial and
 * one loaded rewarded ad in instance fields. A request method starts a load only when its field is
 * empty and the ad unit id string is not "null". The load callback then fills the field, or leaves
 * it null, and tells the caller's AdLoadListener. A show method runs only when its field holds an
 * ad: it attaches a callback that forwards events to a FullScreenListener, then shows the ad. The
 * field is emptied once the interstitial is shown or the rewarded ad is dismissed, so a later
 * request can load a fresh ad.
 */
package com.talritia.ads;

import android.app.Activity;

import com.talritia.push.StringIds;
import com.talritia.callbacks.AdLoadListener;
import com.talritia.callbacks.FullScreenListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdManager {

    /**
     * Static, so a single flag gates the console trace output of every AdManager instance; each
     * trace line starts with "AZA".
     */
    private static boolean debug;

    /**
     * Loaded interstitial waiting to be shown, or null when none is loaded; while it is non-null,
     * requestInterstitial does nothing.
     */
    private InterstitialAd interstitialAd;
    /**
     * Loaded rewarded ad waiting to be shown, or null; while it is non-null, requestRewarded does
     * nothing.
     */
    private RewardedAd rewardedAd;

    /**
     * Every load uses a plain request with no extras or targeting added.
     */
    private AdRequest buildAdRequest() {
        if (debug) {
            System.out.println("AZA getAdRequest");
        }
        return new AdRequest.Builder().build();
    }

    public void initializeAds(Activity activity) {
        // Copies the current global request configuration through its builder without changes and
        // sets it back before initializing the SDK; the completion callback only logs.
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder().build();

        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(activity, initializationStatus -> {
            if (debug) {
                System.out.println("AZA onInitializationComplete");
            }
        });
    }

    public void requestInterstitial(Activity activity, AdLoadListener listener) {
        if (debug) {
            System.out.println("AZA requestInterstitial1");
        }
        // A null activity or an interstitial that is already loaded makes the call a no-op, and in
        // either case the listener is not called.
        if (activity != null && interstitialAd == null) {
            if (debug) {
                System.out.println("AZA interstitial: " + activity.getResources().getString(StringIds.interstitialAdUnitId));
            }
            // An ad unit id of "null" means interstitials are disabled
            if (activity.getResources().getString(StringIds.interstitialAdUnitId).equals("null")) {
                // Returns without calling the listener, so a caller waiting on it gets no callback
                // when interstitials are disabled.
                return;
            }
            InterstitialAd.load(activity, activity.getResources().getString(StringIds.interstitialAdUnitId), buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The ad is stored before the listener is notified, so a listener that calls
                    // showInterstitial right away finds it.
                    interstitialAd = ad;
                    if (debug) {
                        System.out.println("AZA onAdLoaded");
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Keeping the field null lets the next requestInterstitial call try again.
                    interstitialAd = null;
                    if (debug) {
                        System.out.println("AZA onAdFailedToLoad " + loadAdError.getMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailedToLoad();
                    }
                }
            });
            if (debug) {
                System.out.println("AZA requestInterstitial2");
            }
        }
    }

    public void requestRewarded(Activity activity, AdLoadListener listener) {
        if (debug) {
            System.out.println("AZA requestOffers1");
        }
        // Same guard and "null" ad unit rule as requestInterstitial, applied to the rewarded slot.
        if (activity != null && rewardedAd == null) {
            if (debug) {
                System.out.println("AZA offer: " + activity.getResources().getString(StringIds.rewardedAdUnitId));
            }
            // An ad unit id of "null" means rewarded ads are disabled
            if (activity.getResources().getString(StringIds.rewardedAdUnitId).equals("null")) {
                return;
            }
            RewardedAd.load(activity, activity.getResources().getString(StringIds.rewardedAdUnitId), buildAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // Stored before notifying the listener, so showRewarded can be called from
                    // inside onAdLoaded.
                    rewardedAd = ad;
                    if (debug) {
                        System.out.println("AZA onRewardedAdLoaded");
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    rewardedAd = null;
                    if (debug) {
                        System.out.println("AZA onRewardedAdFailedToLoad " + loadAdError.getMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailedToLoad();
                    }
                }
            });
            if (debug) {
                System.out.println("AZA requestOffers2");
            }
        }
    }

    public void showInterstitial(Activity activity, FullScreenListener listener) {
        if (debug) {
            System.out.println("AZA showInterstitial1");
        }
        if (activity != null && interstitialAd != null) {
            // The callback is attached before show() so the showed, dismissed and failed events
            // reach the listener.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (debug) {
                        System.out.println("AZA onAdDismissedFullScreenContent");
                    }
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show does not clear interstitialAd, so the same ad stays loaded and
                    // can be shown again.
                    if (debug) {
                        System.out.println("AZA onAdFailedToShowFullScreenContent " + adError.getMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field when the ad appears, not when it is dismissed, lets a new
                    // interstitial be requested while this one is still on screen.
                    interstitialAd = null;
                    if (debug) {
                        System.out.println("AZA onAdShowedFullScreenContent");
                    }
                    if (listener != null) {
                        listener.onAdShowed();
                    }
                }
            });
            interstitialAd.show(activity);
            if (debug) {
                System.out.println("AZA showInterstitial2");
            }
        }
    }

    public void showRewarded(Activity activity, FullScreenListener listener) {
        if (debug) {
            System.out.println("AZA showRewarded1");
        }
        if (activity != null && rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (debug) {
                        System.out.println("AZA onAdDismissedFullScreenContent");
                    }
                    // Unlike the interstitial, the rewarded field is cleared only on dismissal, so
                    // requestRewarded stays a no-op while the ad is on screen.
                    rewardedAd = null;
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (debug) {
                        System.out.println("AZA onAdFailedToShowFullScreenContent " + adError.getMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (debug) {
                        System.out.println("AZA onAdShowedFullScreenContent");
                    }
                    if (listener != null) {
                        listener.onAdShowed();
                    }
                }
            });
            // The SDK calls this reward lambda separately from the full-screen callbacks when the
            // user earns the reward; the reward item itself is not passed on.
            rewardedAd.show(activity, rewardItem -> {
                if (debug) {
                    System.out.println("AZA onUserEarnedReward");
                }
                if (listener != null) {
                    listener.onUserEarnedReward();
                }
            });
            if (debug) {
                System.out.println("AZA showRewarded2");
            }
        }
    }
}
