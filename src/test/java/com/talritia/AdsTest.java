/*
 * Robolectric tests of the game's ads, driven two ways. One way goes through FullActivity's static
 * entry points and reads what the game script was told through ScriptLog. The other uses an
 * AdManager directly, with Listener writing each callback's name into events. AdLoadCallback.load
 * posts its answer to the main looper, so every check first idles that looper, either directly or
 * inside ScriptLog.calls. Load also accepts only ids of the form ca-app-pub-digits/digits, which
 * is how AdUnitActivity makes loads fail.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.talritia.ads.AdManager;
import com.talritia.callbacks.AdLoadListener;
import com.talritia.callbacks.FullScreenListener;
import com.talritia.push.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The game's activity with resources that give both ad units the id adUnitId. */
    public static class AdUnitActivity extends FullActivity {

        static String adUnitId;
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once per activity and then reused. getString still reads the static adUnitId
            // on every call, so a test can change the id after setup and the next request sees it.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == StringIds.interstitialAdUnitId || id == StringIds.rewardedAdUnitId ? adUnitId : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    private final List<String> events = new ArrayList<>();

    private class Listener implements AdLoadListener, FullScreenListener {

        /**
         * Runs right after "showed" is recorded, so a test can make a request while an ad is on
         * screen. It does nothing by default.
         */
        Runnable onShowed = () -> {};

        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad() { events.add("failed"); }
        public void onAdShowed() { events.add("showed"); onShowed.run(); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onUserEarnedReward() { events.add("earned"); }
        public void onAdFailedToShow() { events.add("failed to show"); }
    }

    private static void startGame() {
        Robolectric.buildActivity(FullActivity.class).setup();
        // Drops the launch's log lines, such as customOnResume, so the checks see only ad calls.
        ShadowLog.reset();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        startGame();
        FullActivity.requestInterstitial();
        assertEquals(List.of("cc.AdsHandler.interstitialMsg( 1 );"), ScriptLog.calls());
        FullActivity.showInterstitial();
        // ScriptLog.calls never clears the log, so this list repeats the load answer ahead of the
        // close callback.
        assertEquals(List.of("cc.AdsHandler.interstitialMsg( 1 );", "cc.AdsHandler.closeInterstitialCallBack();"), ScriptLog.calls());
    }

    @Test
    public void rewardedVideoLoadsShowsEarnsAndCloses() {
        startGame();
        FullActivity.requestOffers();
        assertEquals(List.of("cc.AdsHandler.rewardedVideoMsg( 1 );"), ScriptLog.calls());
        FullActivity.showRewarded();
        assertEquals(List.of("cc.AdsHandler.rewardedVideoMsg( 1 );", "cc.AdsHandler.rewardedVideoEarnedCallBack();",
                "cc.AdsHandler.rewardedVideoClosedCallBack();"), ScriptLog.calls());
    }

    @Test
    public void failedLoadsAnswerZeroAndDisabledAdUnitsNothing() {
        // This id has no slash-separated unit part, so the id check in AdLoadCallback.load fails
        // and each load answers 0.
        AdUnitActivity.adUnitId = "ca-app-pub-123";
        Robolectric.buildActivity(AdUnitActivity.class).setup();
        ShadowLog.reset();
        // A failed load leaves the slot empty, so the next request loads again.
        FullActivity.requestInterstitial();
        FullActivity.requestInterstitial();
        FullActivity.requestOffers();
        // The string null marks a disabled unit. The two requests below tell the script nothing,
        // so only the three earlier answers appear.
        AdUnitActivity.adUnitId = "null";
        FullActivity.requestInterstitial();
        FullActivity.requestOffers();
        assertEquals(List.of("cc.AdsHandler.interstitialMsg( 0 );", "cc.AdsHandler.interstitialMsg( 0 );",
                "cc.AdsHandler.rewardedVideoMsg( 0 );"), ScriptLog.calls());
    }

    @Test
    public void adManagerHoldsOneAdOfEachKindUntilItIsUsed() {
        // These loads succeed only because MobileAds was already initialised for this application,
        // which AdLoadCallback.load checks.
        FullActivity activity = Robolectric.buildActivity(FullActivity.class).setup().get();
        AdManager ads = new AdManager();
        Listener listener = new Listener();
        // Both slots are empty, so these shows record no event.
        ads.showInterstitial(activity, listener);
        ads.showRewarded(activity, listener);
        ads.requestInterstitial(activity, listener);
        ads.requestRewarded(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Both slots are full after the idle, so these requests start no load, and events ends
        // with just two "loaded".
        ads.requestInterstitial(activity, listener);
        ads.requestRewarded(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "loaded"), events);

        // The interstitial's slot empties when it shows; the rewarded one's only when it is closed.
        events.clear();
        listener.onShowed = () -> ads.requestInterstitial(activity, listener);
        ads.showInterstitial(activity, listener);
        listener.onShowed = () -> ads.requestRewarded(activity, listener);
        ads.showRewarded(activity, listener);
        ads.requestRewarded(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Shows run their callbacks synchronously, so their events come first. During its show,
        // the interstitial's request found its slot empty and started a load. The rewarded one's
        // request found its slot still full and did nothing. The two "loaded" therefore come from
        // the interstitial's in-show request and the request after the rewarded close, both
        // delivered by idle.
        assertEquals(List.of("showed", "dismissed", "showed", "earned", "dismissed", "loaded", "loaded"), events);
    }
}
