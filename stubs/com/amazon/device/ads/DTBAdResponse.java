/** Stand-in for com.amazon.android:aps-sdk (Amazon Publisher Services, not on Maven Central): the
 * bids of a successful request (none is made here). */
package com.amazon.device.ads;

public class DTBAdResponse {

    DTBAdResponse() {
    }
}
