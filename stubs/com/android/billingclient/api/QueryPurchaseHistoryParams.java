/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): which
 * purchase history to query. */
package com.android.billingclient.api;

/**
 * Builds unchecked, unlike Play Billing, which rejects a missing product type.
 */
public final class QueryPurchaseHistoryParams {

    private final String productType;

    private QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams(productType);
        }
    }
}
