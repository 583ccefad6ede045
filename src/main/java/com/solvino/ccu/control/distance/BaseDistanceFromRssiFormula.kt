/*
 * Estimates distance as 10^((RSSI_1M − rssi)/20), so -59 gives 1.0 and -79 gives 10.0.
 */
package com.solvino.ccu.control.distance

class BaseDistanceFromRssiFormula : DistanceFromRssiFormula {
    override fun rssiToDistance(rssi: Int): Double {
        return Math.pow(10.0, (RSSI_1M - rssi).toDouble() / 20)
    }

    companion object {
        const val RSSI_1M = -59
        const val PATH_LOSS = 2
    }
}
