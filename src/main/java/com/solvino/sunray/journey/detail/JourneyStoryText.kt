/*
 * Supplies the journey's story text, passed through the size helper with 14, as the function
 * JourneyLiveDataAction gives to spannable.
 */
package com.solvino.sunray.journey.detail

import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.utils.extension.size

internal class JourneyStoryText(private val journey: Journey) : () -> CharSequence {
    override fun invoke(): CharSequence {
        return size(14, journey.story)
    }
}
