/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): a publisher
 * to measure for and its persistent labels; kept as given. */
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public class PublisherConfiguration {

    private final String publisherId;
    private final Map<String, String> persistentLabels;

    private PublisherConfiguration(String publisherId, Map<String, String> persistentLabels) {
        this.publisherId = publisherId;
        this.persistentLabels = persistentLabels;
    }

    String getPublisherId() {
        return publisherId;
    }

    public void setPersistentLabel(String name, String value) {
        persistentLabels.put(name, value);
    }

    public static class Builder {

        private String publisherId;
        private final Map<String, String> persistentLabels = new HashMap<>();

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            persistentLabels.putAll(labels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId, persistentLabels);
        }
    }
}
