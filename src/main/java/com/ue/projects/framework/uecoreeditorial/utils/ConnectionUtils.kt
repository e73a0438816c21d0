/*
 * Reports whether the device has an active network, choosing by API level. Android Q and later use
 * the NetworkCapabilities API, and older versions use the deprecated NetworkInfo API. A null
 * Context always counts as offline.
 */
package com.ue.projects.framework.uecoreeditorial.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectionUtils {
    companion object {
        fun isNetworkAvailable(context: Context?): Boolean {
            if (context == null) return false
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNetworkAvailableCapabilities(context)
            } else {
                isNetworkAvailableDeprecated(context)
            }
        }

        private fun isNetworkAvailableCapabilities(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val network = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(network)

            // Capabilities are null when there is no active network or no ConnectivityManager, and
            // that case returns false.
            if (capabilities != null) {
                return when {
                    // Only cellular, Wi-Fi or Ethernet transports count, so a network with only
                    // another transport, such as Bluetooth, returns false; the check does not test
                    // whether internet access is validated.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            }
            return false
        }

        @Suppress("DEPRECATION")
        private fun isNetworkAvailableDeprecated(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = connectivityManager?.activeNetworkInfo
            // A network that is still connecting also counts as available, so this can return true
            // before traffic can flow.
            return activeNetwork?.isConnectedOrConnecting == true
        }
    }
}
