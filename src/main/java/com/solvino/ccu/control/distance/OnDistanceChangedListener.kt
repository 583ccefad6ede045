/*
 * Callback for an address's averaged distance, or for INVALID_DISTANCE once the address is
 * cleared.
 */
package com.solvino.ccu.control.distance

interface OnDistanceChangedListener {
    fun onDistanceChanged(bleAddress: String, distance: Double)
}
