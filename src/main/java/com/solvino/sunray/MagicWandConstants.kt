/*
 * Minimum counts: at least two spots per date and five images per spot.
 */
package com.solvino.sunray

class MagicWandConstants {
    companion object {
        const val SPOTS_IN_A_DATE_COUNT_MIN = 2
        const val IMAGES_IN_A_SPOT_COUNT_MIN = 5
    }
}
