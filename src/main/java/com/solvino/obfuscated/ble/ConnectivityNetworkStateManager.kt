/*
 * Turns Android connectivity callbacks into the base class's network-state notifications, from
 * onRegister until onUnregister.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class ConnectivityNetworkStateManager(context: Context) : CcuNetworkStateManager(context) {
	/**
	 * Kept in a field so that unregisterNetworkCallback receives the same object that was
	 * registered.
	 */
	private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
		override fun onAvailable(network: Network) {
			notifyNetworkState(true)
		}

		override fun onUnavailable() {
			// Reports a network as unavailable without checking whether any other network is still
			// active.
			notifyNetworkState(false)
		}

		override fun onLost(network: Network) {
			// Another network may still be up, so the state is read from the active network.
			notifyNetworkState(isConnected())
		}
	}

	override fun onRegister() {
		connectivityManager.registerNetworkCallback(
			NetworkRequest.Builder().build(),
			networkCallback
		)
	}

	override fun onUnregister() {
		connectivityManager.unregisterNetworkCallback(networkCallback)
	}
}
