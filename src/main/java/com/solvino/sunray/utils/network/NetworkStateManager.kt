/*
 * Tracks connectivity for weakly held listeners and keeps one platform callback registered while
 * any listener is present. Subclasses supply the availability check and the register and
 * unregister calls. An atomic flag makes those calls run once per transition, and subclasses
 * report changes through notifyChange, which fans out to live listeners.
 */
package com.solvino.sunray.utils.network

import android.content.Context
import android.net.ConnectivityManager
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

abstract class NetworkStateManager(private val context: Context) {
    protected val cm: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Weak references let listeners be collected without unregistering; cleared entries are pruned
     * only in notifyChange.
     */
    private val listeners = CopyOnWriteArraySet<WeakReference<NetworkStateChangedListener>>()
    private val isReceiverRegistered = AtomicBoolean(false)

    abstract fun isNetworkAvailable(): Boolean

    fun registerNetworkStateChangedListener(networkStateChangedListener: NetworkStateChangedListener) {
        // Compares each live referent by equality, so adding the same listener twice keeps one
        // entry.
        if(listeners.all { it.get() != networkStateChangedListener }) {
            listeners.add(WeakReference(networkStateChangedListener))
        }

        Timber.d("NetworkStateChangedListener size: " + listeners.size)

        if(listeners.isNotEmpty()) registerNetworkStateReceiver()
    }

    fun unregisterNetworkStateChangedListener(networkStateChangedListener: NetworkStateChangedListener) {
        listeners.find { it.get() == networkStateChangedListener }?.let {
            listeners.remove(it)
        }
        Timber.d("NetworkStateChangedListener size: " + listeners.size)

        if (listeners.isEmpty()) unregisterNetworkStateReceiver()
    }

    protected fun notifyChange(connected: Boolean) {
        // Cleared references are gathered first and removed after the loop; the copy-on-write set
        // iterates a snapshot, so listeners may register or unregister from inside their
        // callbacks.
        val weakRefsToDelete = mutableListOf<WeakReference<NetworkStateChangedListener>>()

        for (weakRef in listeners) {
            val listener = weakRef.get()

            if (listener != null) {
                listener.onNetworkStateChanged(connected)
            } else {
                weakRefsToDelete.add(weakRef)
            }
        }

        listeners.removeAll(weakRefsToDelete)
    }

    private fun registerNetworkStateReceiver() {
        // Only the false-to-true transition calls registerReceiver, so repeated registrations
        // never stack platform callbacks.
        if (isReceiverRegistered.compareAndSet(false, true)) {
            registerReceiver()
        }
    }

    protected abstract fun registerReceiver()

    private fun unregisterNetworkStateReceiver() {
        if (isReceiverRegistered.compareAndSet(true, false)) {
            unregisterReceiver()
        }
    }

    protected abstract fun unregisterReceiver()

    /**
     * Releases the platform callback if the manager is collected while still registered.
     */
    protected fun finalize() {
        unregisterNetworkStateReceiver()
    }

    interface NetworkStateChangedListener {
        fun onNetworkStateChanged(isConnected: Boolean)
    }
}
