/*
 * Exposes premium status for app and web, plus subscription texts to display.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

interface UEPurchasesInterface {

    val isPremiumApp: Boolean

    val isPremiumWeb: Boolean

    val appSubscriptionText: String

    val webSubscriptionText: String
}
