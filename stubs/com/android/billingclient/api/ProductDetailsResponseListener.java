/** Stand-in for com.android.billingclient:billing (Play Billing, not on Maven Central): answer to
 * a product details query. */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
