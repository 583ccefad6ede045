/*
 * Map rendering values: polyline widths, default zoom, bounds padding and two distance tolerances.
 */
package com.solvino.sunray

class MapConstants {
    companion object {
        const val STROKE_POLYLINE_WIDTH = 26.0f
        const val ROUTE_POLYLINE_WIDTH = 20.0f
        const val DEFAULT_ZOOM_LEVEL = 17.0f
        const val LATLNGBOUNDS_PADDING = 300
        const val LOC_ON_PATH_TOLERANCE = 100.0
        const val PHOTO_CLUSTER_TOLERANCE = 3000.0
    }
}
