/** Stand-in for com.amazon.android:aps-sdk (Amazon Publisher Services, not on Maven Central): a bid
 * request. No bid is ever made here: each load calls the callback's onFailure (no fill), on the main
 * looper. */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {

    private DTBAdSize[] sizes;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No fill")));
    }
}
