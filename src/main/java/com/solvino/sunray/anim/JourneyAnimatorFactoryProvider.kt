/*
 * Supplies a new list of animator factories on every call, in the order journey, trip, image
 * story.
 */
package com.solvino.sunray.anim

import com.solvino.sunray.model.journey.Journey

class JourneyAnimatorFactoryProvider {

    companion object {
        @JvmStatic
        fun getAnimatorFactories(journey: Journey) = mutableListOf<AnimatorFactory>().apply {
            add(JourneyAnimatorFactory())
            add(TripAnimatorFactory())
            add(ImageStoryAnimatorFactory())
        }
    }
}
