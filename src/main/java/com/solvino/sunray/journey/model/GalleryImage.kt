package com.solvino.sunray.journey.model

import com.solvino.sunray.model.journey.Image

/**
 * An image of the gallery, under the spot it was taken at (empty when the gallery is not grouped
 * by spot). Only selectable images report taps.
 */
data class GalleryImage(
    val image: Image,
    val spotId: String = "",
    var isSelected: Boolean = false,
    var isSelectable: Boolean = true
) : GalleryItem
