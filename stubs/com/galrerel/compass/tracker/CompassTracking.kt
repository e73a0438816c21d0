/*
 * Stand-in for the analytics SDK's page tracker (outside code, not served): is told the page being read, sends
 * nothing.
 */
package com.galrerel.compass.tracker

import android.content.Context

class CompassTracking private constructor() {
    fun trackNewPage(url: String) {}

    fun stopTracking() {}

    companion object {
        private var instance: CompassTracking? = null

        @JvmStatic
        fun initialize(context: Context, accountId: String) {
            instance = CompassTracking()
        }

        @JvmStatic
        fun getInstance(): CompassTracking =
            instance ?: throw IllegalStateException("CompassTracking.initialize was not called")
    }
}
