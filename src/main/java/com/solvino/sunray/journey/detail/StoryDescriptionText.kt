/*
 * Supplies an image story's description, passed through the size helper with 14, as the function
 * JourneyLiveDataAction gives to spannable for each non-empty sub story.
 */
package com.solvino.sunray.journey.detail

import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.utils.extension.size


internal class StoryDescriptionText(private val story: ImageStory,
                                    private val items: MutableList<Any>) : () -> CharSequence {
    override fun invoke(): CharSequence {
        return size(14, story.description)
    }
}
