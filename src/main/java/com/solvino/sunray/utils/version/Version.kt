package com.solvino.sunray.utils.version

/**
 * A dotted version such as "2.0" or "1.4.3", compared part by part as numbers. A missing or
 * non-numeric part counts as 0, so "2" equals "2.0".
 */
class Version(version: String) {

    private val parts: List<Int> = version.split(".").map { it.trim().toIntOrNull() ?: 0 }

    fun isLowerThan(other: String): Boolean = compareWith(Version(other)) < 0

    fun isAtLeast(other: String): Boolean = compareWith(Version(other)) >= 0

    private fun compareWith(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
