package com.solvino.sunray.ccu

/**
 * A plain three-value enum with no fields or behaviour of its own.
 */
enum class DistanceStatus {
    FAR, NEAR, NO_FUNCTIONALITY
}
