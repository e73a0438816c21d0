/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): a past
 * purchase (there are none here). */
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    PurchaseHistoryRecord() {
    }
}
