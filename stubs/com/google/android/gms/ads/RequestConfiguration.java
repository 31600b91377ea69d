/* Stand-in for Google Mobile Ads (an ad service; no served version has the API that AdManager calls). */
package com.google.android.gms.ads;

public final class RequestConfiguration {

    public Builder toBuilder() {
        // Starts empty in this stub, whereas the library's builder copies this configuration's
        // settings.
        return new Builder();
    }

    public static final class Builder {

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
