/** Stand-in for com.amazon.android:aps-sdk (Amazon Publisher Services, not on Maven Central): turns
 * bids into an Ad Manager request. */
package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class DTBAdUtil {

    public static final DTBAdUtil INSTANCE = new DTBAdUtil();

    /** A response made here carries no bids, so the request gets no bid targeting. */
    public AdManagerAdRequest.Builder createAdManagerAdRequestBuilder(DTBAdResponse response) {
        return new AdManagerAdRequest.Builder();
    }
}
