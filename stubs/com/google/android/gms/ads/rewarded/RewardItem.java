/* Stand-in for Google Mobile Ads (an ad service; no served version has the API that AdManager calls). */
package com.google.android.gms.ads.rewarded;

/**
 * Carries no amount or type, unlike the real reward item.
 */
public final class RewardItem {
}
