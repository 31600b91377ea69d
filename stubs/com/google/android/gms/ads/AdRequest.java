/* Stand-in for Google Mobile Ads (an ad service; no served version has the API that AdManager calls). */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
