/*
 * Supplies a spot's description, passed through the size helper with 14, as the function
 * JourneyLiveDataAction gives to spannable.
 */
package com.solvino.sunray.journey.detail

import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.utils.extension.size

internal class SpotDescriptionText(private val spot: Spot) : () -> CharSequence {
    override fun invoke(): CharSequence {
        return size(14, spot.description)
    }
}
