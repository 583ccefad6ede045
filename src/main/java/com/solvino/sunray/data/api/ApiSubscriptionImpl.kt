/*
 * Turns four GraphQL subscriptions into RxJava Flowables of (event type, Journey) pairs, and
 * caches them so repeat callers reuse an open server subscription. There is one cached stream per
 * journey id for count and like updates, and one shared stream each for the user's own and
 * collected journeys. Each stream starts from checkTokenExpired, opens an ApolloSubscriptionCall
 * on each emitted ApolloClient and remembers it, then adapts it with Rx2Apollo. Every response
 * becomes either a pair or a stream-ending error. Cancellation by the last subscriber, or an
 * error, drops the cached stream and cancels its remembered call under the instance lock, so the
 * next subscribe builds a fresh one.
 */
package com.solvino.sunray.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.rx2.Rx2Apollo
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.sunrayservice.CollectJourneysUpdateEventSubscription
import com.solvino.sunray.sunrayservice.JourneyLikeUpdateEventSubscription
import com.solvino.sunray.sunrayservice.JourneyUpdateEventSubscription
import com.solvino.sunray.sunrayservice.MyJourneysUpdateEventSubscription
import com.solvino.sunray.sunrayservice.type.DocEvent
import com.solvino.sunray.sunrayservice.type.JourneyEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * The api is used only through checkTokenExpired; all other state is the cached Flowables and the
 * calls they opened.
 */
class ApiSubscriptionImpl(private val api: Api<ApolloClient, GraphqlApiImpl.ClientType>) :
    ApiSubscription {

    companion object {
        /**
         * Passed to replay for the per-journey streams, so a new subscriber to a running stream
         * first receives the single latest pair and then live ones; the two user-wide streams use
         * share and replay nothing.
         */
        private const val NUM_OF_REPLAY_EVENT = 1
    }

    /**
     * Null until first requested, and reset to null on cancel or error so the next request
     * rebuilds the stream.
     */
    private var collectJourneyUpdateEvent: Flowable<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>? = null
    /**
     * The call opened by the cached stream, kept only so cleanup can cancel it.
     */
    private var collectJourneyUpdateCall: ApolloSubscriptionCall<CollectJourneysUpdateEventSubscription.Data>? = null

    private var myJourneyUpdateEvent: Flowable<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>? = null
    private var myJourneyUpdateCall: ApolloSubscriptionCall<MyJourneysUpdateEventSubscription.Data>? = null

    /**
     * An entry lives from the first subscribe for a journey id until its stream is cancelled by
     * its last subscriber or fails.
     */
    private val journeyUpdateEventMap =
        ConcurrentHashMap<String, Flowable<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>>()
    private val journeyLikeUpdateEventMap =
        ConcurrentHashMap<String, Flowable<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>>()

    /**
     * Written when the client Observable emits, not when the Flowable is built, so a cached stream
     * may have no call entry yet. Internal visibility makes these maps readable from the same
     * module.
     */
    internal val journeyUpdateCallMap =
        ConcurrentHashMap<String, ApolloSubscriptionCall<JourneyUpdateEventSubscription.Data>>()
    internal val journeyLikeUpdateCallMap =
        ConcurrentHashMap<String, ApolloSubscriptionCall<JourneyLikeUpdateEventSubscription.Data>>()

    /**
     * Example: two screens subscribe to "a". The first builds and stores a Flowable, and the
     * second gets the same instance and first receives the latest event through replay(1). When
     * both cancel, refCount cancels upstream and doOnCancel clears "a" and cancels its call, so a
     * third subscribe opens a new server subscription.
     */
    override fun subscribeJourneyUpdateEvent(journeyId: String): Flowable<Pair<ApiSubscription.JourneyUpdateEvent, Journey>> {
        // The lock makes the lookup-then-insert atomic; the lambda only assembles the chain, and
        // the call itself is created later inside map.
        synchronized(this) {
            return journeyUpdateEventMap.getOrPut(journeyId) {
                checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .map {
                        // Each emitted client opens a new call and overwrites the entry for this
                        // id, so cleanup cancels the most recent call.
                        val call =
                            it.subscribe(
                                JourneyUpdateEventSubscription.builder().journeyId(journeyId)
                                    .build()
                            )
                        journeyUpdateCallMap[journeyId] = call
                        call
                    }
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .concatMap { call ->
                        Rx2Apollo.from(call, BackpressureStrategy.BUFFER)
                    }
                    .concatMap { response ->
                        if (response.hasErrors()) {
                            // A GraphQL error ends the stream with the first error's message;
                            // doOnError then clears the cache, so subscribers must subscribe again
                            // to resume.
                            return@concatMap Flowable.error<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>(
                                Throwable(
                                    response.errors()?.first()?.message()
                                )
                            )
                        } else {
                            // A null eventType, or a null step before it, falls to the trailing
                            // elvis and ends the stream with "Event type is null".
                            response.data()?.journeyOnUpdate()?.eventType()?.let {
                                val eventType = when (it) {
                                    JourneyEvent.LIKESCOUNTEVENT -> ApiSubscription.JourneyUpdateEvent.LIKE_COUNT_EVENT
                                    JourneyEvent.COLLECTSCOUNTEVENT -> ApiSubscription.JourneyUpdateEvent.COLLECT_COUNT_EVENT
                                    JourneyEvent.COMMENTSCOUNTEVENT -> ApiSubscription.JourneyUpdateEvent.COMMENT_COUNT_EVENT
                                    // The generated $UNKNOWN constant stands for a server value
                                    // the client enum does not know; it ends the stream instead of
                                    // emitting a guessed type.
                                    JourneyEvent.`$UNKNOWN` -> return@concatMap Flowable.error<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>(
                                        Throwable("Event type is unknown")
                                    )
                                }

                                // The payload is read again and converted with asJourney; a null
                                // result ends the stream with "Count is null".
                                response.data()?.journeyOnUpdate()
                                    ?.asJourney()
                                    ?.let { journey ->
                                        return@concatMap Flowable.just(eventType to journey)
                                    }
                                    ?: return@concatMap Flowable.error<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>(
                                        Throwable("Count is null")
                                    )
                            } ?: return@concatMap Flowable.error<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>(
                                Throwable("Event type is null")
                            )
                        }
                    }
                    .doOnCancel {
                        // Runs when refCount drops to zero; inside this lambda, this is the
                        // ApiSubscriptionImpl, so cleanup takes the same lock as getOrPut and
                        // cannot interleave with it.
                        synchronized(this) {
                            journeyUpdateEventMap.remove(journeyId)
                            journeyUpdateCallMap.remove(journeyId)?.cancel()
                        }
                    }
                    .doOnError {
                        // Same cleanup on error, so the next subscribe for this id builds a new
                        // chain and call rather than returning the failed one.
                        synchronized(this) {
                            journeyUpdateEventMap.remove(journeyId)
                            journeyUpdateCallMap.remove(journeyId)?.cancel()
                        }
                    }
                    .replay(NUM_OF_REPLAY_EVENT)
                    .refCount()
            }
        }
    }

    /**
     * Same caching, locking, replay and cleanup as subscribeJourneyUpdateEvent, over its own pair
     * of maps, but each event carries the current user's like flag instead of a server Journey.
     */
    override fun subscribeJourneyLikeUpdateEvent(journeyId: String): Flowable<Pair<ApiSubscription.JourneyUpdateEvent, Journey>> {
        synchronized(this) {
            return journeyLikeUpdateEventMap.getOrPut(journeyId) {
                checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                    .map {
                        val call =
                            it.subscribe(
                                JourneyLikeUpdateEventSubscription.builder()
                                    .journeyId(journeyId)
                                    .build()
                            )
                        journeyLikeUpdateCallMap[journeyId] = call
                        call
                    }
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .concatMap { call ->
                        Rx2Apollo.from(call, BackpressureStrategy.BUFFER)
                    }
                    .concatMap { response ->
                        if (response.hasErrors()) {
                            return@concatMap Flowable.error<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>(
                                Throwable(
                                    response.errors?.first()?.message()
                                )
                            )
                        } else {
                            // A pair is emitted only when both journeyId and isLike are non-null;
                            // if either is null, the also blocks finish without returning and
                            // execution falls through to the "Data is null" error.
                            val userLikeJourneyOnUpdate =
                                response.data()?.userLikeJourneyOnUpdate()

                            // This journeyId comes from the server payload and shadows the
                            // parameter. The emitted Journey carries only id and isCurrentUserLike.
                            userLikeJourneyOnUpdate?.journeyId()?.also { journeyId ->
                                userLikeJourneyOnUpdate.isLike?.also { isLike ->
                                    val result =
                                        ApiSubscription.JourneyUpdateEvent.CURRENT_USER_LIKE_EVENT to Journey(
                                            id = journeyId,
                                            isCurrentUserLike = isLike
                                        )
                                    // Example: payload journeyId "a" with isLike true emits
                                    // CURRENT_USER_LIKE_EVENT to Journey(id = "a",
                                    // isCurrentUserLike = true).
                                    return@concatMap Flowable.just(result)
                                }
                            }
                        }

                        // Also reached when data or userLikeJourneyOnUpdate is null; the error
                        // ends the stream and runs the doOnError cleanup.
                        return@concatMap Flowable.error<Pair<ApiSubscription.JourneyUpdateEvent, Journey>>(
                            Throwable("Data is null")
                        )
                    }
                    .doOnCancel {
                        synchronized(this) {
                            journeyLikeUpdateEventMap.remove(journeyId)
                            journeyLikeUpdateCallMap.remove(journeyId)?.cancel()
                        }
                    }
                    .doOnError {
                        synchronized(this) {
                            journeyLikeUpdateEventMap.remove(journeyId)
                            journeyLikeUpdateCallMap.remove(journeyId)?.cancel()
                        }
                    }
                    .replay(NUM_OF_REPLAY_EVENT)
                    .refCount()
            }
        }
    }

    /**
     * Keeps one stream for the whole user rather than per id. share connects on the first
     * subscriber and cancels on the last, like refCount, but replays nothing, so a late subscriber
     * sees only later events.
     */
    override fun subscribeMyJourneyUpdateEvent(): Flowable<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>> {
        synchronized(this) {
            // The elvis binds looser than the call chain, so the whole chain, including the also
            // that caches it, runs only when the field is null.
            return myJourneyUpdateEvent ?: checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .map {
                    // The subscription takes no variables; the field keeps the latest call opened
                    // for cleanup, replaced if the client Observable emits again.
                    val call =
                        it.subscribe(MyJourneysUpdateEventSubscription.builder().build())
                    myJourneyUpdateCall = call
                    call
                }
                .toFlowable(BackpressureStrategy.BUFFER)
                .concatMap { call ->
                    Rx2Apollo.from(call, BackpressureStrategy.BUFFER)
                }
                .concatMap { response ->
                    if (response.hasErrors()) {
                        return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                            Throwable(
                                response.errors?.first()?.message()
                            )
                        )
                    } else {
                        // DocEvent add, delete and update map to the three MyJourneyUpdateEvent
                        // values; an unknown value ends the stream.
                        response.data()?.userJourneyOnUpdate()?.eventType()?.let {
                            val eventType = when (it) {
                                DocEvent.DOCADD -> ApiSubscription.MyJourneyUpdateEvent.EVENT_ADD
                                DocEvent.DOCDELETE -> ApiSubscription.MyJourneyUpdateEvent.EVENT_DELETE
                                DocEvent.DOCUPDATE -> ApiSubscription.MyJourneyUpdateEvent.EVENT_UPDATE
                                DocEvent.`$UNKNOWN` -> return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                                    Throwable("Event type is unknown")
                                )
                            }

                            // A null at any step through journey, fragments, myJourney or
                            // asJourney ends the stream with "Journey is null".
                            response.data()?.userJourneyOnUpdate()
                                ?.journey()?.fragments()?.myJourney()
                                ?.asJourney()
                                ?.let { journey ->
                                    return@concatMap Flowable.just(eventType to journey)
                                }
                                ?: return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                                    Throwable("Journey is null")
                                )
                        } ?: return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                            Throwable("Event type is null")
                        )
                    }
                }
                .doOnCancel {
                    // Under the instance lock, resets the cached stream and cancels and clears its
                    // call, so a later subscribe starts over.
                    synchronized(this) {
                        myJourneyUpdateEvent = null
                        myJourneyUpdateCall?.cancel()
                        myJourneyUpdateCall = null
                    }
                }
                .doOnError {
                    synchronized(this) {
                        myJourneyUpdateEvent = null
                        myJourneyUpdateCall?.cancel()
                        myJourneyUpdateCall = null
                    }
                }
                .share()
                .also {
                    // Stored while the lock is still held, so concurrent callers receive the same
                    // shared instance.
                    myJourneyUpdateEvent = it
                }
        }
    }

    /**
     * Mirrors subscribeMyJourneyUpdateEvent step for step, but subscribes to collected-journey
     * updates and reads userCollectJourneyOnUpdate; both streams emit MyJourneyUpdateEvent values.
     */
    override fun subscribeCollectJourneyUpdateEvent(): Flowable<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>> {
        synchronized(this) {
            return collectJourneyUpdateEvent ?: checkTokenExpired(GraphqlApiImpl.ClientType.TYPE_SUNRAY)
                .map {
                    val call =
                        it.subscribe(CollectJourneysUpdateEventSubscription.builder().build())
                    collectJourneyUpdateCall = call
                    call
                }
                .toFlowable(BackpressureStrategy.BUFFER)
                .concatMap { call ->
                    Rx2Apollo.from(call, BackpressureStrategy.BUFFER)
                }
                .concatMap { response ->
                    if (response.hasErrors()) {
                        return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                            Throwable(
                                response.errors?.first()?.message
                            )
                        )
                    } else {
                        // The Journey again comes from the myJourney fragment of the payload, with
                        // the same null and unknown-type errors as the own-journey stream.
                        response.data()?.userCollectJourneyOnUpdate()?.eventType()?.let {
                            val eventType = when (it) {
                                DocEvent.DOCADD -> ApiSubscription.MyJourneyUpdateEvent.EVENT_ADD
                                DocEvent.DOCDELETE -> ApiSubscription.MyJourneyUpdateEvent.EVENT_DELETE
                                DocEvent.DOCUPDATE -> ApiSubscription.MyJourneyUpdateEvent.EVENT_UPDATE
                                DocEvent.`$UNKNOWN` -> return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                                    Throwable("Event type is unknown")
                                )
                            }

                            response.data()?.userCollectJourneyOnUpdate()
                                ?.journey()?.fragments()?.myJourney()
                                ?.asJourney()
                                ?.let { journey ->
                                    return@concatMap Flowable.just(eventType to journey)
                                }
                                ?: return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                                    Throwable("Journey is null")
                                )
                        } ?: return@concatMap Flowable.error<Pair<ApiSubscription.MyJourneyUpdateEvent, Journey>>(
                            Throwable("Event type is null")
                        )
                    }
                }
                .doOnCancel {
                    // Same reset as the own-journey stream, applied to the collect fields; without
                    // it the stale shared stream would keep being returned.
                    synchronized(this) {
                        collectJourneyUpdateEvent = null
                        collectJourneyUpdateCall?.cancel()
                        collectJourneyUpdateCall = null
                    }
                }
                .doOnError {
                    synchronized(this) {
                        collectJourneyUpdateEvent = null
                        collectJourneyUpdateCall?.cancel()
                        collectJourneyUpdateCall = null
                    }
                }
                .share()
                .also {
                    // Cached under the lock so that a second caller reuses this shared stream.
                    collectJourneyUpdateEvent = it
                }
        }
    }

    /**
     * Every stream starts here; the result is cast to an Observable of ApolloClient so that map
     * can call subscribe on each emitted client.
     */
    private fun checkTokenExpired(clientType: GraphqlApiImpl.ClientType) =
        api.checkTokenExpired(clientType) as Observable<ApolloClient>
}
