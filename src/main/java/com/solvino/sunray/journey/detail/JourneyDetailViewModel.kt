/*
 * Keeps one journey for the preview and detail screens in journeyEvent and reads it back through
 * the journey property, so every action works on whatever was last posted there. loadFrom sets
 * journeyId and may post the passed journey at once; getJourneyDetail then fetches the full
 * journey, attaches its ride and posts it. Each post also mirrors the public and collected flags
 * into their own LiveData. Live updates from subscribeJourneyUpdates are folded into the held
 * journey by applyJourneyUpdate, which re-emits it as EVENT_UPDATE.
 */
package com.solvino.sunray.journey.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.solvino.map.SolvinoMapSdk
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.ApiSubscription.JourneyUpdateEvent
import com.solvino.sunray.data.cache.IntentExtraCache
import com.solvino.sunray.journey.RideFetcher
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.socialnetwork.BranchIO
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * A journey as the preview and detail screens show it. The screen opens with the journey
 * ("extra_journey") or only its id ("extra_journey_id"); EVENT_INIT carries the journey to bind.
 */
open class JourneyDetailViewModel : BaseViewModel() {

    /**
     * Written by the members injector when inject() runs; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var intentExtraCache: IntentExtraCache

    @Inject
    lateinit var mapManager: MapManager

    @Inject
    lateinit var dashboardManager: DashboardManager

    @Inject
    lateinit var solvinoMapSdk: SolvinoMapSdk

    val journeyEvent = MutableLiveData<Event<JourneyEvent, Journey>>()
    val isJourneyPublic = MutableLiveData<Boolean>()
    val isCollected = MutableLiveData<Boolean>()
    val currentSection = MutableLiveData<Int>()

    var journeyId: String? = null
        protected set

    private var contentReady = false

    override fun inject() {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent.inject(this)
    }

    /**
     * Posts go through postValue, so right after postJourney from a background thread this can
     * still return the previous journey until the main thread applies the post.
     */
    protected val journey: Journey? get() = journeyEvent.value?.data

    /**
     * The journey extra wins over the id extra; with only an id, journeyId is set but nothing is
     * posted, so journey stays null until getJourneyDetail emits.
     */
    open fun loadFrom(intent: Intent) {
        val journey = intent.getParcelableExtra<Journey>("extra_journey")
        journeyId = journey?.id ?: intent.getStringExtra("extra_journey_id")
        journey?.let { postJourney(JourneyEvent.EVENT_PREPARE, it) }
    }

    /**
     * All three use postValue, so this may be called off the main thread; the flags are posted
     * before the event that carries the journey.
     */
    protected fun postJourney(event: JourneyEvent, journey: Journey) {
        isJourneyPublic.postValue(journey.isPublic)
        isCollected.postValue(journey.isCurrentUserCollect)
        journeyEvent.postValue(Event(event, journey))
    }

    /**
     * The whole journey from the server, with its ride when it has one; it is posted as
     * EVENT_INIT.
     */
    fun getJourneyDetail(journeyId: String): Observable<Journey> =
        apiDataRepository.getDetailJourney(journeyId)
            .flatMap { journey ->
                val rideUri = journey.rideUri
                // A null or empty ride uri skips the fetch, and a failed fetch falls back to the
                // journey without a ride, so the ride never fails the stream; the ride is set on
                // the same journey object.
                if (rideUri == null || rideUri == Uri.EMPTY) Observable.just(journey)
                else RideFetcher.fetch(rideUri).map { journey.apply { ride = it } }.onErrorReturnItem(journey)
            }
            .doOnNext { postJourney(JourneyEvent.EVENT_INIT, it) }

    fun isContentReady() = contentReady

    fun setContentReady(ready: Boolean) {
        contentReady = ready
    }

    /**
     * Changes the held journey in place and sets the flag with setValue, so this must run on the
     * main thread; with no journey only the flag changes.
     */
    fun setPublic(isPublic: Boolean) {
        journey?.isPublic = isPublic
        isJourneyPublic.value = isPublic
    }

    /**
     * Unlike setPublic, the held journey's isCurrentUserCollect is left as it is.
     */
    fun setCollected(collected: Boolean) {
        isCollected.value = collected
    }

    fun isOwnJourney() = journey?.authorId == currentUserId

    fun isScooterConnected() = eventManager.isScooterConnected()

    /**
     * Null while the journey is unknown.
     */
    fun collectJourney(isCollect: Boolean): Observable<Journey>? =
        journeyId?.let { apiDataRepository.updateJourneyCollects(it, isCollect) }

    fun publishJourney(): Observable<Boolean> =
        apiDataRepository.publishJourney(journeyId ?: "", true)

    fun deleteJourney(): Observable<Boolean> = apiDataRepository.deleteJourney(journeyId ?: "")

    fun reportJourney(message: String): Observable<Boolean> =
        apiDataRepository.reportJourney(journeyId ?: "", message)

    /**
     * The share message and its link.
     */
    fun shareJourney(context: Context): Observable<Pair<String, String>> = Observable.create { emitter ->
        val journey = journey
        if (journey == null) {
            emitter.onError(IllegalStateException("No journey to share"))
            return@create
        }
        // The pair is emitted, and the stream completed, only when the share callback runs.
        BranchIO(context).createShareMessageForJourney(isOwnJourney(), journey.id, journey.title,
            journey.previewImage?.imageUri?.toString() ?: "") { message, url ->
            emitter.onNext(Pair(message, url))
            emitter.onComplete()
        }
    }

    /**
     * Null until journeyId is known; the two update streams are merged, so their events arrive
     * interleaved in one flow.
     */
    fun subscribeJourneyUpdates(): Flowable<Pair<JourneyUpdateEvent, Journey>>? =
        journeyId?.let { Flowable.merge(apiSubscription.subscribeJourneyUpdateEvent(it), apiSubscription.subscribeJourneyLikeUpdateEvent(it)) }

    /**
     * Takes the counts or the current user's like or collect from an update.
     */
    fun applyJourneyUpdate(update: Pair<JourneyUpdateEvent, Journey>) {
        // Updates arriving before any journey is held are dropped. Only the field named by the
        // event type is copied: LIKE_COUNT_EVENT carrying likesCount 5 sets likesCount to 5 and
        // leaves the other counts as they were.
        val journey = journey ?: return
        val updated = update.second
        when (update.first) {
            JourneyUpdateEvent.LIKE_COUNT_EVENT -> journey.likesCount = updated.likesCount
            JourneyUpdateEvent.COLLECT_COUNT_EVENT -> journey.collectsCount = updated.collectsCount
            JourneyUpdateEvent.COMMENT_COUNT_EVENT -> journey.commentsCount = updated.commentsCount
            JourneyUpdateEvent.CURRENT_USER_LIKE_EVENT -> journey.isCurrentUserLike = updated.isCurrentUserLike
            JourneyUpdateEvent.CURRENT_USER_COLLECT_EVENT -> {
                journey.isCurrentUserCollect = updated.isCurrentUserCollect
                isCollected.value = updated.isCurrentUserCollect
            }
        }
        // Re-emits the same, now changed journey object with setValue, so this must run on the
        // main thread.
        journeyEvent.value = Event(JourneyEvent.EVENT_UPDATE, journey)
    }
}
