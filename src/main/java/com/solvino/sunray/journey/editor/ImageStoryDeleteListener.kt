/*
 * Handles a delete of an image story by asking the fragment's view model to remove that story
 * under its own spotId.
 */
package com.solvino.sunray.journey.editor

import com.solvino.sunray.model.journey.ImageStory
import me.drakeet.multitype.MultiTypeAdapter

internal class ImageStoryDeleteListener(
    private val adapter: MultiTypeAdapter,
    private val fragment: EditJourneyMainFragment
) : (ImageStory) -> Unit {
    override fun invoke(story: ImageStory) {
        fragment.viewModel.removeImageStory(story.spotId, story)
    }
}
