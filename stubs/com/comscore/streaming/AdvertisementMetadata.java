/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): labels of
 * an advertisement stream; nothing reads them here, so none are kept. */
package com.comscore.streaming;

import java.util.Map;

public class AdvertisementMetadata {

    public static class Builder {

        public Builder customLabels(Map<String, String> labels) {
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata();
        }
    }
}
