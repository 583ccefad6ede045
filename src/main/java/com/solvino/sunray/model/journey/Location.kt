/*
 * Holds a place's own names plus its country, main administrative area and extra admin areas, and
 * flattens them into string lists for matching and one display label. Each getter rebuilds its
 * result on every access.
 */
package com.solvino.sunray.model.journey

import android.text.TextUtils

data class Location(
    val localizedName: String = "",
    val englishName: String = "",
    val supplementalAdminAreas: List<Area> = emptyList(),
    val administrativeArea: Area = Area(),
    val country: Area = Area(),
) {
    /**
     * The order is always id (empty when null), localized name, English name, and empty strings
     * are kept.
     */
    val countryList: List<String>
        get() = arrayOf(
            country.id.orEmpty(),
            country.localizedName,
            country.englishName
        ).toList()

    val cityList: List<String>
        get() = mutableListOf<String>().apply {
            addAll(
                arrayOf(
                    administrativeArea.id.orEmpty(),
                    administrativeArea.localizedName,
                    administrativeArea.englishName
                )
            )
            // Extra areas go in ascending level order, each adding its localized then English
            // name, before the place's own names.
            supplementalAdminAreas.sortedBy { it.level }.forEach {
                add(it.localizedName)
                add(it.englishName)
            }
            add(localizedName)
            add(englishName)
        }

    val spotName: String
        get() {
            val spot = mutableListOf<String>()
            // For example, areas "B" at level 2 and "A" at level 1 with localizedName "X" give "A,
            // B, X".
            supplementalAdminAreas.sortedBy { it.level }.map { it.localizedName }.toMutableList()
                .run {
                    this.add(localizedName)

                    // Fall back to English names when no localized name is available
                    if (this.all { it.isEmpty() }) {
                        spot.addAll(supplementalAdminAreas.sortedBy { it.level }
                            .map { it.englishName }
                            .toMutableList().apply { this.add(englishName) })
                    } else {
                        spot.addAll(this)
                    }
                }

            // Blank entries are dropped and "N/A" is returned when none remain; English names are
            // used only when every localized name is empty.
            return spot
                .filterNot { TextUtils.isEmpty(it) }
                .joinToString(", ")
                .takeIf { !TextUtils.isEmpty(it) } ?: "N/A"
        }
}
