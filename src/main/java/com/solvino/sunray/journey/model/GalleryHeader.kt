package com.solvino.sunray.journey.model

/**
 * The header of a spot's images in the gallery: its name, city, date and how many of its images
 * are selected.
 */
data class GalleryHeader(
    val spotId: String,
    var spotName: String = "",
    var cityName: String = "",
    val date: Long = 0L,
    var selectedCount: Int = 0
) : GalleryItem
