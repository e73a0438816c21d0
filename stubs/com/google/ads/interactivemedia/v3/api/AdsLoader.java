/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): requests
 * ads. No ad is ever served here: each request ends in an AdErrorEvent with the SDK's error 1009
 * (VAST_EMPTY_RESPONSE) for the error listeners, on the main looper, so the content plays instead. */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {

    private static final int VAST_EMPTY_RESPONSE = 1009;

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    AdsLoader() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    /**
     * The request is not read; the real loader fetches its ad tag and may load ads.
     */
    public void requestAds(AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdErrorEvent event = new AdErrorEvent(new AdError(VAST_EMPTY_RESPONSE,
                    "The VAST response document is empty."));
            for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                listener.onAdError(event);
            }
        });
    }

    public void release() {
        errorListeners.clear();
        loadedListeners.clear();
    }

    public interface AdsLoadedListener {

        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
