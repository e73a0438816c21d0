/*
 * Subscription hooks: show more info, cancel for a payment method, and report whether
 * subscriptions are enabled.
 */
package com.ue.projects.framework.ueregistro.conectividad.interfaces

import android.content.Context

interface SubscriptionInterface {

    fun onSubscriptionMoreInfo(context: Context)
    fun onSubscriptionCancel(context: Context, methodPay: String)
    fun isSubscriptionsEnabled() : Boolean
}
