/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): answer to
 * acknowledging a purchase. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
