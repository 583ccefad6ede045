/*
 * Holds one selectable distance row and whether it is currently chosen.
 */
package com.solvino.sunray.settings

class DistanceFilter(
    val distance: Int,
    var isSelected: Boolean = false
)
