/*
 * Builds the flat item list for the fragment's adapter when EVENT_INIT arrives with a journey, and
 * ignores any other event or a null journey. Items follow a fixed order: a section header, the
 * story, then each spot with its description, images and image-story texts, then the titled trip,
 * spots overview and author sections. While it builds, it hands the fragment the list size at
 * three points, and each size is the position of the next item added. The adapter's list is then
 * replaced as a whole.
 */
package com.solvino.sunray.journey.detail

import android.net.Uri
import com.solvino.sunray.R
import com.solvino.sunray.journey.binder.AuthorInfo
import com.solvino.sunray.journey.binder.SectionHeader
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.utils.extension.spannable

internal class JourneyLiveDataAction(private val fragment: JourneyContentFragment) : (JourneyEvent, Journey?) -> Unit {

    override fun invoke(event: JourneyEvent, journey: Journey?) {
        if (event == JourneyEvent.EVENT_INIT && journey != null) {
            val items = ArrayList<Any>()
            val titles = fragment.resources.getStringArray(R.array.journey_component_titles)

            // Header
            items.add(SectionHeader(0, 1))
            // This receives 1, right after the header, so it is the position of the story text if
            // there is one, or else the first spot.
            fragment.setStoryIndex(items.size)

            journey.run {
                // Story
                if (story.isNotEmpty()) {
                    items.add(spannable(JourneyStoryText(journey)))
                }

                // Spots
                spots.forEach { spot ->
                    run loop@ {
                        items.add(spot)

                        // Spot description
                        if (spot.description.isNotEmpty()) {
                            items.add(spannable(SpotDescriptionText(spot)))
                        }

                        // Image story
                        spot.imageStories.forEach {
                            // Images whose uri is Uri.EMPTY are left out, and description texts
                            // are added only when they are non-empty.
                            if (it.image.imageUri != Uri.EMPTY) {
                                items.add(it.image)
                            }
                            if (it.description.isNotEmpty()) {
                                items.add(spannable(StoryDescriptionText(it, items)))  // sub story
                            }
                        }
                    }
                }

                // Trip
                items.add(titles[0])
                // This receives the position just after the first section title, where the trip
                // image or the trip item goes.
                fragment.setSpotIndex(items.size)
                trip.image?.let { items.add(it) }
                // The property is copied to a local so that the null check below can smart-cast
                // it.
                val rideUri = rideUri
                if (rideUri != null && rideUri != Uri.EMPTY) {
                    // The trip item is added only when the ride uri is present and not Uri.EMPTY.
                    items.add(trip)
                }

                // Spots overview
                items.add(titles[1])
                // This receives the position of the spots overview, which sits just after the
                // second title.
                fragment.setTripIndex(items.size)
                // The whole spots list is added as a single item.
                items.add(spots)

                // Author
                items.add(titles[2])
                val authorInfo = AuthorInfo(epochCreatedAt = journey.createdAt,
                        authorName = journey.author?.name ?: "N/A")
                items.add(authorInfo)
            }

            // Update view
            fragment.adapter.items = items
            // The list was swapped wholesale, so a full data-set refresh is used.
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
