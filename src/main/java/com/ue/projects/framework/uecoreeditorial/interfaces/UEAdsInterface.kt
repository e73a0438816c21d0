package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Ads settings the app hands to the core module: how often, in seconds, the ad slots refresh.
 */
fun interface UEAdsInterface {
    /**
     * A fun interface, so Kotlin callers can supply it as a lambda.
     */
    fun getAdsRefreshTime(): Int
}
