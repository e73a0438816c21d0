/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): labels of
 * an advertisement stream; kept as given. */
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class AdvertisementMetadata {

    private final Map<String, String> customLabels;

    private AdvertisementMetadata(Map<String, String> customLabels) {
        this.customLabels = customLabels;
    }

    public static class Builder {

        private final Map<String, String> customLabels = new HashMap<>();

        public Builder customLabels(Map<String, String> labels) {
            customLabels.putAll(labels);
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata(customLabels);
        }
    }
}
