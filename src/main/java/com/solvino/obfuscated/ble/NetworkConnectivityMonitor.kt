/*
 * Reports network connectivity changes to the base state manager. onRegister attaches a broadcast
 * receiver for the connectivity action, and onUnregister removes it. On each broadcast that
 * carries extras, it checks the active network and reports whether it is connected. No active
 * network counts as disconnected.
 */
package com.solvino.obfuscated.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

internal class NetworkConnectivityMonitor(context: Context) : CcuNetworkStateManager(context) {

    /**
     * Kept so that registration and unregistration use the same Context.
     */
    private val receiverContext = context

    override fun onRegister() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiverContext.registerReceiver(connectivityReceiver, intentFilter)
    }

    override fun onUnregister() {
        receiverContext.unregisterReceiver(connectivityReceiver)
    }

    /**
     * Declared after the register methods, but it is initialized at construction, before either
     * method can run.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // Intents without extras are skipped, so they report no state at all.
            intent?.run {
                extras?.run {
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    var connected = activeNetworkInfo?.isConnected ?: false

                    notifyNetworkState(connected)
                }
            }
        }
    }
}
