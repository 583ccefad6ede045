/*
 * Trip A/B visibility flags, cached per model, overriding a latest status.
 */
package com.solvino.sunray.ui.ridinginfo

data class LastStatusOverride(
    val modelNo: String,
    val isShowTripA: Boolean,
    val isShowTripB: Boolean,
)
