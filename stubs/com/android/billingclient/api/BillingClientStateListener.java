/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): told when
 * the client has connected. */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
