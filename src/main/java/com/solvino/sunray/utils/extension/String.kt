/*
 * String helpers: capitalizing space-separated words, reading a resource string with an empty
 * fallback, and VIN checks that treat null as empty.
 */
package com.solvino.sunray.utils.extension

import android.content.Context

fun String.capitalizeWords(): String = split(" ").map { it.capitalize() }.joinToString(" ")

fun String.shouldCapitalizeWords(capitalize: Boolean = true) = if (capitalize) this.capitalizeWords() else this

fun Context.getStringOrEmptyString(resId: Int): String {
    return if (resId > 0) getString(resId) else emptyString()
}

fun String?.isValidVinNumber(): Boolean {
    // Valid means non-empty and without the MISSING_VIN_ marker, so null fails.
    return ((this ?: emptyString()).isNotEmpty() && !isFakedVinNumber())
}

fun String?.isFakedVinNumber(): Boolean {
    return (this ?: emptyString()).contains("MISSING_VIN_")
}

fun emptyString() = ""
