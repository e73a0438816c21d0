/** Stand-in for com.taboola:android-sdk (Taboola, not on Maven Central): the publisher
 * the SDK is set up for. */
package com.taboola.android;

public class TBLPublisherInfo {

    private final String publisherName;
    private String apiKey;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public TBLPublisherInfo setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }
}
