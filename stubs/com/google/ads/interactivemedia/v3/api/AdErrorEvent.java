/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): an
 * ad error, as handed to the error listeners. */
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }

    public interface AdErrorListener {

        void onAdError(AdErrorEvent event);
    }
}
