/* Stand-in for Flurry's marketing module, which no registry serves. */
package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

public final class FlurryMarketingOptions {

    String channelId;
    int iconResourceId;
    FlurryMessagingListener listener;

    public static final class Builder {

        private final FlurryMarketingOptions options = new FlurryMarketingOptions();

        /** Flurry's own receivers take the pushes: there is nothing more to set up. */
        public Builder setupMessagingWithAutoIntegration() {
            return this;
        }

        public Builder withDefaultNotificationChannelId(String channelId) {
            options.channelId = channelId;
            return this;
        }

        public Builder withDefaultNotificationIconResourceId(int iconResourceId) {
            options.iconResourceId = iconResourceId;
            return this;
        }

        public Builder withFlurryMessagingListener(FlurryMessagingListener listener) {
            options.listener = listener;
            return this;
        }

        public FlurryMarketingOptions build() {
            return options;
        }
    }
}
