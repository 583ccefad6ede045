/*
 * Ordered list of known app versions, from SUNRAY at the default 0.0 upward.
 */
package com.solvino.sunray.helper

enum class SunrayVersionCode(
    val majorVersion: Int = 0,
    val minorVersion: Int = 0,
    val versionName: String = "0.0",
) {
    SUNRAY,
    SUNRAY_V_1_8(1, 8, "1.8"),
    SUNRAY_V_2_0(2, 0, "2.0"),
}
