/** Stand-in for com.amazon.android:aps-sdk (Amazon Publisher Services, not on Maven Central): result
 * of a bid request. The stand-in never bids, so only onFailure is ever called. */
package com.amazon.device.ads;

public interface DTBAdCallback {

    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse response);
}
