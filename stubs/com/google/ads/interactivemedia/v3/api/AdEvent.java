/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): an
 * event of a playing ad. No ad plays here, so none is sent. */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    AdEventType getType();

    Ad getAd();

    interface AdEventListener {

        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        AD_PROGRESS, ALL_ADS_COMPLETED, CLICKED, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED,
        LOADED, PAUSED, SKIPPED, STARTED
    }
}
