/*
 * Maps battery percentages to drawables and treats any nonzero Int as true.
 */
package com.solvino.sunray.utils.extension

import com.solvino.sunray.R

/**
 * Null or out-of-range values such as 101 or -5 show img_battery_0, and 60 shows img_battery_80.
 */
fun Int?.batteryResId() = when (this) {
    in 77..100 -> R.drawable.img_battery_100
    in 54..76 -> R.drawable.img_battery_80
    in 31..53 -> R.drawable.img_battery_40
    in 11..30 -> R.drawable.img_battery_20
    else -> R.drawable.img_battery_0
}

fun Int.toBoolean() = this != 0
