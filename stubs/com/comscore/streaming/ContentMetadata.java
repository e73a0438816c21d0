/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): labels of
 * the content stream; kept as given. */
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadata {

    private final Map<String, String> customLabels;

    private ContentMetadata(Map<String, String> customLabels) {
        this.customLabels = customLabels;
    }

    public static class Builder {

        private final Map<String, String> customLabels = new HashMap<>();

        public Builder customLabels(Map<String, String> labels) {
            customLabels.putAll(labels);
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata(customLabels);
        }
    }
}
