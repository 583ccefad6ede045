/*
 * Declares the push channels for journey changes: each subscribe method returns a Flowable of
 * pairs, each pairing an event kind with the affected Journey, so observers learn both what
 * changed and the journey's new state.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.model.journey.Journey
import io.reactivex.Flowable

interface ApiSubscription {

    enum class MyJourneyUpdateEvent {
        EVENT_ADD,
        EVENT_DELETE,
        EVENT_UPDATE
    }

    enum class JourneyUpdateEvent {
        LIKE_COUNT_EVENT,
        COLLECT_COUNT_EVENT,
        COMMENT_COUNT_EVENT,
        CURRENT_USER_LIKE_EVENT,
        CURRENT_USER_COLLECT_EVENT,
    }

    fun subscribeCollectJourneyUpdateEvent(): Flowable<Pair<MyJourneyUpdateEvent, Journey>>
    fun subscribeMyJourneyUpdateEvent(): Flowable<Pair<MyJourneyUpdateEvent, Journey>>
    fun subscribeJourneyUpdateEvent(journeyId: String): Flowable<Pair<JourneyUpdateEvent, Journey>>
    fun subscribeJourneyLikeUpdateEvent(journeyId: String): Flowable<Pair<JourneyUpdateEvent, Journey>>

}
