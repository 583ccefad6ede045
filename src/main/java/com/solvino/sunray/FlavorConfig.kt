/*
 * Derives build-variant flags on every read by substring matching on the build flavor name.
 */
package com.solvino.sunray

import java.util.Locale

object FlavorConfig {
    /**
     * Any flavor containing "show" counts as both production and demo mode.
     */
    val isProduction: Boolean
        get() = BuildConfig.FLAVOR.lowercase(Locale.getDefault()).run {
            contains("production") || contains("show")
        }

    val isDemoMode: Boolean
        get() = BuildConfig.FLAVOR.lowercase(Locale.getDefault()).run {
            contains("show")
        }

    val isDev: Boolean
        get() = BuildConfig.FLAVOR.lowercase(Locale.getDefault()).contains("dev")

    /**
     * This check is case-sensitive, unlike the lowercased checks above, and isGlobal is just its
     * negation.
     */
    val isChina: Boolean
        get() = BuildConfig.FLAVOR.contains("china")

    val isGlobal: Boolean
        get() = !isChina

    val isAlpha: Boolean
        get() = BuildConfig.FLAVOR.contains("alpha")
}
