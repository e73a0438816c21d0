/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): a purchase
 * of the user. Nothing has been bought here, so the client answers with none. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final List<String> products;
    private final int purchaseState;
    private final long purchaseTime;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(List<String> products, int purchaseState, long purchaseTime, String purchaseToken,
             boolean acknowledged) {
        this.products = products;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * The library's UNSPECIFIED_STATE (0) is not defined here.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
