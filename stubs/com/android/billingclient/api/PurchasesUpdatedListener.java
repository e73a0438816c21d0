/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): told the
 * outcome of a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
