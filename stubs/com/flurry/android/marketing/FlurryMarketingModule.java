/*
 * Stand-in for Flurry's marketing module, which no registry serves. Flurry's agent accepts a module
 * by this class name and calls init when it starts and destroy when it stops. No push service
 * reaches this machine, so init only records in the log what messaging it set up.
 */
package com.flurry.android.marketing;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryModule;
import com.flurry.sdk.db;

public final class FlurryMarketingModule implements FlurryModule, db {

    public static final String TAG = "FlurryMarketingModule";

    private final FlurryMarketingOptions options;

    public FlurryMarketingModule(FlurryMarketingOptions options) {
        this.options = options;
    }

    @Override
    public void init(Context context) {
        Log.i(TAG, "messaging for " + context.getClass().getName() + " on channel " + options.channelId
                + ", icon " + options.iconResourceId + ", listener " + options.listener.getClass().getName());
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroyed");
    }
}
