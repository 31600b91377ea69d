/*
 * Groups string resource ids for ad unit ids and the Flurry key; a "null" value disables that
 * feature.
 */
package com.talritia.push;

public final class StringIds {

    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static final int rewardedAdUnitId = R.string.rewardedAdUnitId;
    public static final int flurryKeyId = R.string.flurryKeyId;
}
