/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): the response
 * code of a billing call. */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
