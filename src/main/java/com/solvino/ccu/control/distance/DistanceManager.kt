/*
 * Keeps a listener list without duplicates and passes per-address distance updates to every
 * listener in it. RSSI intake, smoothing, clearing and window size are left to subclasses.
 * Subclasses take samples through notifyRssi and report each result through
 * notifyOnDistanceChangedListeners.
 */
package com.solvino.ccu.control.distance

import timber.log.Timber

abstract class DistanceManager(open val distanceFromRssiFormula: DistanceFromRssiFormula) {
    private val onDistanceChangedListeners = ArrayList<OnDistanceChangedListener>()

    fun addOnDistanceChangedListener(onDistanceChangedListener: OnDistanceChangedListener) {
        Timber.d("add onDistanceChangedListener $onDistanceChangedListener")
        // Adding the same listener twice still gives one call per update.
        if (!onDistanceChangedListeners.contains(onDistanceChangedListener)) {
            onDistanceChangedListeners.add(onDistanceChangedListener)
        }
    }

    fun notifyOnDistanceChangedListeners(
        bleAddress: String,
        realTimeDistance: Double
    ) {
        Timber.d("notify on distance changed, bleAddress: $bleAddress, distance: $realTimeDistance")
        // Listeners are called synchronously on the caller's thread, in the order they were added.
        onDistanceChangedListeners.forEach {
            it.onDistanceChanged(bleAddress, realTimeDistance)
        }
    }

    fun removeOnDistanceChangedListener(onDistanceChangedListener: OnDistanceChangedListener) {
        Timber.d("remove onDistanceChangedListener $onDistanceChangedListener")
        // Removing a listener that was never added does nothing.
        if (onDistanceChangedListeners.contains(onDistanceChangedListener))
            onDistanceChangedListeners.remove(onDistanceChangedListener)
    }

    abstract fun getCurrentDistance(bleAddress: String): Double
    internal abstract fun notifyRssi(bleAddress: String, rssi: Int)
    internal abstract fun notifyClear(bleAddress: String)
    internal abstract fun setNumOfPeriods(num: Int)
}
