/*
 * Function object taking a (title, story) pair: it stores both on the journey, then passes the
 * title to the binder's onItemSelected, if set.
 */
package com.solvino.sunray.journey.editor

import com.solvino.sunray.model.journey.Journey

internal class JourneyTextHandler(
    private val binder: JourneyBinder,
    private val item: Journey
) : (Pair<String, String>) -> Unit {

    override fun invoke(titleAndStory: Pair<String, String>) {
        item.title = titleAndStory.first
        item.story = titleAndStory.second

        binder.onItemSelected?.invoke(titleAndStory.first)
    }
}
