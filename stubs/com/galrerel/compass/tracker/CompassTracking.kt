/*
 * Stand-in for the analytics SDK's page tracker (outside code, not served): remembers the account and the page being
 * read, sends nothing.
 */
package com.galrerel.compass.tracker

import android.content.Context

class CompassTracking private constructor(val accountId: String) {
    var currentPage: String? = null
        private set

    fun trackNewPage(url: String) {
        currentPage = url
    }

    fun stopTracking() {
        currentPage = null
    }

    companion object {
        private var instance: CompassTracking? = null

        @JvmStatic
        fun initialize(context: Context, accountId: String) {
            instance = CompassTracking(accountId)
        }

        @JvmStatic
        fun getInstance(): CompassTracking =
            instance ?: throw IllegalStateException("CompassTracking.initialize was not called")
    }
}
