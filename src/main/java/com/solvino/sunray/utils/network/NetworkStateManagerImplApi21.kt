/*
 * Reports connectivity on older platforms through a ConnectivityManager callback and judges
 * availability from the active network's info.
 */
package com.solvino.sunray.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class NetworkStateManagerImplApi21(context: Context) : NetworkStateManager(context) {
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyChange(true)
        }

        override fun onUnavailable() {
            notifyChange(false)
        }

        override fun onLost(network: Network) {
            // Losing one network does not mean being offline, so the active network is queried
            // again; if another network is still up, listeners get true.
            notifyChange(isNetworkAvailable())
        }
    }

    override fun isNetworkAvailable(): Boolean {
        // No active network gives false.
        return cm.activeNetworkInfo?.isAvailable ?: false
    }

    override fun registerReceiver() {
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    override fun unregisterReceiver() {
        cm.unregisterNetworkCallback(networkCallback)
    }
}
