/*
 * Holds an area's id, level, local name and English name, each with a default value.
 */
package com.solvino.sunray.model.journey

data class Area(
    val id: String? = null,
    val level: Int? = null,
    val localizedName: String = "",
    val englishName: String = ""
)
