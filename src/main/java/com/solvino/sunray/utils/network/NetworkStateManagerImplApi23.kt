/*
 * Uses the same callback-driven reporting as the API 21 variant, but judges availability from the
 * active network's capabilities.
 */
package com.solvino.sunray.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkStateManagerImplApi23(context: Context) : NetworkStateManager(context) {
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyChange(true)
        }

        override fun onUnavailable() {
            notifyChange(false)
        }

        override fun onLost(network: Network) {
            // Checks the active network again, so losing Wi-Fi while mobile data is validated
            // still reports true.
            notifyChange(isNetworkAvailable())
        }
    }

    override fun isNetworkAvailable(): Boolean {
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)

        // Elvis binds tighter than &&, so this reads (internet ?: false) && (validated ?: false):
        // a network must both claim internet access and have passed validation. No active network
        // yields null capabilities and false.
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                && networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    }

    override fun registerReceiver() {
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    override fun unregisterReceiver() {
        cm.unregisterNetworkCallback(networkCallback)
    }
}
