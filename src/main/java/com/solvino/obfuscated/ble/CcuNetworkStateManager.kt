/*
 * Keeps a set of weakly held network-state listeners and asks subclasses to start or stop their
 * own monitoring through onRegister and onUnregister. onRegister runs when a listener is added
 * while unregistered, and onUnregister runs once removals leave the set empty. Subclasses report
 * changes through notifyNetworkState, which calls each listener that is still reachable. A
 * listener that is not held elsewhere is skipped and later pruned, not kept alive.
 */
package com.solvino.obfuscated.ble

import android.content.Context
import android.net.ConnectivityManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import timber.log.Timber

abstract class CcuNetworkStateManager(private val context: Context) {
    protected val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Copy-on-write lets notifyNetworkState iterate a snapshot without the lock while add and
     * remove change the set.
     */
    private val listeners =
        CopyOnWriteArraySet<WeakReference<NetworkStateListener>>()

    private var registered = false

    protected abstract fun onRegister()

    protected abstract fun onUnregister()

    fun addListener(listener: NetworkStateListener) {
        synchronized(listeners) {
            // Duplicates are found by comparing referents by identity, so adding the same listener
            // twice keeps one entry.
            val contains: Boolean =
                listeners.any { networkStateListenerWeakReference -> networkStateListenerWeakReference.get() === listener }

            if (!contains) {
                listeners.add(WeakReference(listener))
            }

            Timber.d("NetworkStateListeners size: ${listeners.size}")

            if (!registered) {
                onRegister()
                registered = true
            }
        }
    }

    fun removeListener(listener: NetworkStateListener) {
        synchronized(listeners) {
            for (ref in listeners) {
                val conn = ref.get()

                // Cleared references are pruned here as well; removing inside the loop is allowed
                // because the iterator walks a snapshot.
                if (conn === listener || conn == null) {
                    listeners.remove(ref)
                    Timber.d("NetworkStateListeners size: ${listeners.size}")
                }
            }
            // For example, removing the last live listener empties the set and calls onUnregister.
            if (listeners.isEmpty() && registered) {
                onUnregister()
                registered = false
            }
        }
    }

    /**
     * Runs onUnregister if the object is reclaimed while still registered.
     */
    protected fun finalize() {
        // Unregister if still registered
        if (registered) {
            onUnregister()
            registered = false
        }
    }

    fun notifyNetworkState(connected: Boolean) {
        listeners.forEach { listener ->
            listener.get()?.run {
                when (connected) {
                    true -> onConnected()
                    false -> onDisconnected()
                }
            }
        }
    }

    /**
     * Reports false when there is no active network.
     */
    fun isConnected(): Boolean =
        connectivityManager.activeNetworkInfo?.isConnected ?: false


    interface NetworkStateListener {
        fun onConnected()
        fun onDisconnected()
    }
}
