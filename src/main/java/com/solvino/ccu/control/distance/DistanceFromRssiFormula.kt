/*
 * Strategy for turning one RSSI sample into a distance estimate.
 */
package com.solvino.ccu.control.distance

interface DistanceFromRssiFormula {
    fun rssiToDistance(rssi: Int) : Double
}
