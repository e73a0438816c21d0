/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): answer to
 * a purchases query. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
