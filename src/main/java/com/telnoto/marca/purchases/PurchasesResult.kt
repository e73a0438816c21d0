/*
 * Callback with two outcomes: a result carrying a subscribed flag, or a failure with no details.
 */
package com.telnoto.marca.purchases

interface PurchasesResult {
    fun purchaseResult(subscribed: Boolean)

    fun onFailure()

}
