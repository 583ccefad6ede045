/*
 * Shared string keys for feature properties: a timestamp and a spot flag.
 */
package com.solvino.sunray

class GeoJsonConstants {
    companion object {
        const val PROP_TIMESTAMP = "timestamp"
        const val PROP_IS_SPOT = "isSpot"
    }
}
