/* Stand-in for Google Mobile Ads (an ad service; no served version has the API that AdManager calls). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {

    public abstract void onAdLoaded(AdT ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    /**
     * Loads ad for adUnitId: it loads when MobileAds is initialised and the id has the form
     * ca-app-pub-&lt;digits&gt;/&lt;digits&gt;. The answer comes later on the main looper.
     */
    public final void load(Context context, String adUnitId, AdT ad) {
        // Decided here from initialisation and the id's form alone, whereas Google Mobile Ads
        // fetches the ad over the network.
        String error = !MobileAds.isInitialized(context) ? "MobileAds is not initialized"
                : adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+") ? "Invalid ad unit id: " + adUnitId
                : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                onAdLoaded(ad);
            } else {
                onAdFailedToLoad(new LoadAdError(error));
            }
        });
    }
}
