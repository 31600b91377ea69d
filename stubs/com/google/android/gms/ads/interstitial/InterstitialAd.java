/* Stand-in for Google Mobile Ads (an ad service; no served version has the API that AdManager calls). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {

    /**
     * The request is ignored in this stub, whereas the library sends it with the load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.load(context, adUnitId, new InterstitialAd());
    }

    public void show(Activity activity) {
        show(activity, () -> {});
    }
}
