/* Stand-in for Google Mobile Ads (an ad service; no served version has the API that AdManager calls). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration();
    /** The application that initialize was called for; ads load only for it. */
    private static Context initializedApp;

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializedApp = context.getApplicationContext();
        // Calls the listener at once on this thread, whereas Google Mobile Ads calls it once its
        // adapters finish initialising.
        listener.onInitializationComplete(new InitializationStatus());
    }

    static boolean isInitialized(Context context) {
        return initializedApp != null && initializedApp == context.getApplicationContext();
    }
}
