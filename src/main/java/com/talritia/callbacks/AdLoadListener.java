/*
 * Tells a caller whether its requested ad loaded or failed to load.
 */
package com.talritia.callbacks;

public interface AdLoadListener {

    void onAdLoaded();

    void onAdFailedToLoad();
}
