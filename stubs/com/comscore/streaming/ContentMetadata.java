/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): labels of
 * the content stream; nothing reads them here, so none are kept. */
package com.comscore.streaming;

import java.util.Map;

public class ContentMetadata {

    public static class Builder {

        public Builder customLabels(Map<String, String> labels) {
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata();
        }
    }
}
