/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): answer to
 * a purchase history query. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
