/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): measures a
 * stream: it takes the metadata and play state and sends nothing. */
package com.comscore.streaming;

public class StreamingAnalytics {

    public void setMetadata(ContentMetadata metadata) {
    }

    public void setMetadata(AdvertisementMetadata metadata) {
    }

    public void notifyPlay() {
    }

    public void notifyPause() {
    }

    public void notifyEnd() {
    }
}
