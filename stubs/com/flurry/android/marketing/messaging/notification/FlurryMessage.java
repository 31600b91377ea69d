/* Stand-in for Flurry's marketing module, which no registry serves. */
package com.flurry.android.marketing.messaging.notification;

public final class FlurryMessage {

    private final String body;

    /** Made from the body of a push as it arrives. */
    public FlurryMessage(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
