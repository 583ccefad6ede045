/*
 * Base view model for a paged social journey feed, in which subclasses supply fetchJourneys and a
 * GalleryItemSource calls it to load pages. The init block posts the source's PagingResult once,
 * and switchMap exposes that result's paged list, refresh state and network state as LiveData.
 * Live update streams are kept per journey id, reconciled against the visible ids by
 * subscribeJourneys, and every event goes through applyUpdate, which replaces the matching item
 * with an edited copy. It also offers like/delete/report pass-throughs, a one-shot location lookup
 * with a timeout, filter toggling, and create/delete events taken from the journey event bus.
 */
package com.solvino.sunray.journey.home

import android.location.Location
import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.solvino.sunray.AppComponent
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.ApiSubscription.JourneyUpdateEvent
import com.solvino.sunray.journey.JourneyEventType
import com.solvino.sunray.journey.JourneyEventBus
import com.solvino.sunray.journey.home.SocialJourneysFragment.FilterType
import com.solvino.sunray.journey.JourneyPagingConfig
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.location.LocationManager
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.GalleryItemSource
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagingResult
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

abstract class SocialJourneysViewModel : BaseViewModel() {
    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Page loads end in the subclass's fetchJourneys; items(), set, remove and refresh on this
     * source are the only way the list changes here.
     */
    private val journeyPages = GalleryItemSource(JourneyPagingConfig(), ::fetchJourneys)
    /**
     * Maps a journey id to the disposable of its merged update stream; it is concurrent because
     * termination and error callbacks remove entries outside the synchronized blocks.
     */
    private val subscriptions = ConcurrentHashMap<String, Disposable>()
    private val filterType = MutableLiveData<FilterType>()
    private val pagingResult = MutableLiveData<PagingResult<Journey>>()
    private val pagedList: LiveData<PagedList<Journey>>
    private val refreshState: LiveData<NetworkState>
    private val networkState: LiveData<NetworkState>
    /**
     * Only read and written through isRefreshing and setRefreshing; nothing in this class changes
     * it on its own.
     */
    private var refreshing = AtomicBoolean(false)
    private val deleteEvents: LiveData<Event<JourneyEventType, String>>
    private val createEvents: LiveData<Event<JourneyEventType, String>>
    private var locale: String = "zh-tw"

    init {
        // trigger page loading
        pagingResult.postValue(journeyPages.load())

        // pagingResult is posted only once, in the line above, so these three LiveData follow that
        // single result; switchMap moves observers over if a new result were ever posted.
        pagedList = Transformations.switchMap(pagingResult, PagedListMapper.instance)
        refreshState = Transformations.switchMap(pagingResult, StateMapper.refreshStateMapper)
        networkState = Transformations.switchMap(pagingResult, StateMapper.networkStateMapper)

        // Map.getValue throws if the bus has no entry for the key, so JourneyEventBus.updates must
        // already hold CREATE and DELETE streams.
        createEvents = Transformations.map(
            JourneyEventBus.updates.getValue(JourneyEventType.CREATE),
            EventMapper.createMapper
        )

        deleteEvents = Transformations.map(
            JourneyEventBus.updates.getValue(JourneyEventType.DELETE),
            EventMapper.deleteMapper
        )
    }

    override fun inject() {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent.inject(this)
    }

    /**
     * Empties the id map without disposing entries one by one; clearing the composite disposes
     * every stream that subscribeJourneys added to it. The same composite is returned so calls can
     * be chained.
     */
    fun clearSubscriptions(subscriptionDisposables: CompositeDisposable): CompositeDisposable {
        synchronized(this) {
            subscriptions.clear()
            subscriptionDisposables.clear()
        }
        return subscriptionDisposables
    }

    /**
     * Brings the live streams in line with journeyIds: with {a, b} subscribed and [b, c] passed, a
     * is disposed, c is subscribed and b keeps its existing stream.
     */
    fun subscribeJourneys(
        subscriptionDisposables: CompositeDisposable,
        journeyIds: List<String>
    ): CompositeDisposable {
        synchronized(this) {
            val removingIds = subscriptions.keys.mapNotNull { existingId ->
                if (journeyIds.contains(existingId).not())
                    existingId
                else
                    null
            }
            val addingIds = journeyIds.mapNotNull { id ->
                if (subscriptions.keys.contains(id).not())
                    id
                else
                    null
            }

            removingIds.forEach { journeyId ->
                val disposable = subscriptions.remove(journeyId)
                disposable?.dispose()
            }

            addingIds.forEach { journeyId ->
                val apiSubscription = apiSubscription

                // Update and like events share one stream; work starts on the io scheduler and
                // results arrive on the main thread, so applyUpdate runs on the main thread.
                val disposable = Flowable.merge(
                    apiSubscription.subscribeJourneyUpdateEvent(journeyId),
                    apiSubscription.subscribeJourneyLikeUpdateEvent(journeyId)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        // Dropping the entry when the stream ends lets a later subscribeJourneys
                        // call for the same id subscribe again.
                        val disposable = subscriptions.remove(journeyId)
                        if (disposable != null && disposable.isDisposed.not())
                            disposable.dispose()
                    }
                    .subscribe(
                        ::applyUpdate
                    ) { error ->
                        Timber.e(error)
                        // The error path repeats the removal, which makes the cleanup hold even if
                        // the terminate hook has not removed the entry.
                        val disposable = subscriptions.remove(journeyId)
                        if (disposable != null && disposable.isDisposed.not())
                            disposable.dispose()
                    }

                subscriptions[journeyId] = disposable
                // Also tracked by the caller's composite, so clearSubscriptions can dispose it
                // together with the rest.
                subscriptionDisposables.add(disposable)
            }
        }

        return subscriptionDisposables
    }

    /**
     * These three calls pass straight through to the repository and add no threading or error
     * handling of their own.
     */
    fun updateLikes(journeyId: String, liked: Boolean): Observable<Journey> {
        return apiDataRepository.updateJourneyLikes(journeyId, liked)
    }

    fun deleteJourney2(journeyId: String): Observable<Boolean> {
        return apiDataRepository.deleteJourney(journeyId)
    }

    fun reportJourney2(journeyId: String, message: String): Observable<Boolean> {
        return apiDataRepository.reportJourney(journeyId, message)
    }

    /**
     * Emits one location and completes. It tries the last known location first, then the last
     * updated current location, and only then waits for the next non-null location update.
     */
    protected fun getLastLocation(): Observable<Location> {
        // Held outside create so the timeout fallback can unregister a listener that is still
        // waiting.
        var listener: LocationManager.OnLocationUpdateListener? = null

        return Observable.create<Location> { emitter ->
            locationManager.getLastKnownLocation(object : LocationManager.AsyncLocationCallback {
                override fun onAsyncLocation(location: Location?) {
                    if (location != null) {
                        emitter.onNext(location)
                        emitter.onComplete()
                        return
                    }

                    val currentLocation = locationManager.getLastUpdatedCurrentLocation()
                    if (currentLocation != null) {
                        emitter.onNext(currentLocation)
                        emitter.onComplete()
                        return
                    }

                    // no cached location, wait for the next location update
                    listener = object : LocationManager.OnLocationUpdateListener {
                        override fun onLocationChanged(location: Location?) {
                            if (location != null) {
                                // Unregistering before emitting means only one location is ever
                                // delivered. Null updates are ignored and the wait goes on.
                                locationManager.stopListenLocationChanges(this)
                                emitter.onNext(location)
                                emitter.onComplete()
                            }
                        }

                        override fun onAccuracyChanged(accuracy: Int) {
                        }

                        override fun onLocationRequestFailed() {
                        }
                    }

                    val updateListener = listener!!
                    locationManager.startListenLocationChanges(updateListener)
                    // If the subscriber disposes before a location arrives, the listener is
                    // unregistered.
                    emitter.setCancellable {
                        locationManager.stopListenLocationChanges(updateListener)
                    }
                }
            })
        }.timeout(20, TimeUnit.SECONDS, Schedulers.io()) {
            // Runs when no location has been emitted within 20 seconds; it stops listening and
            // fails the subscriber instead of emitting.
            listener?.let {
                locationManager.stopListenLocationChanges(it)
            }
            it.onError(Throwable("Location request timeout"))
        }
    }

    fun refreshJourneys() {
        synchronized(this) {
            journeyPages.refresh()
        }
    }

    /**
     * Removes the first item whose id matches, and does nothing when no item has that id.
     */
    fun removeJourney(journeyId: String) {
        synchronized(this) {
            val journey = journeyPages.items().find { journey ->
                TextUtils.equals(journey.id, journeyId)
            }

            if (journey != null) {
                journeyPages.remove(journey)
            }
        }
    }

    fun findJourney(journeyId: String): Journey? {
        return journeyPages.items().find { journey ->
            TextUtils.equals(journey.id, journeyId)
        }
    }

    /**
     * end is exclusive: with 10 items, (2, 5) returns items 2 to 4, while (3, 11) or (5, 2) return
     * an empty list.
     */
    fun getJourneysRange(start: Int, end: Int): List<Journey> {
        val items = journeyPages.items()
        return if (start >= 0 && start <= end && end <= items.size)
            items.subList(start, end)
        else
            emptyList()
    }

    /**
     * Finds the stored journey with the incoming journey's id and replaces it with a copy whose
     * changed fields match the event. Updates for ids not in the list are dropped.
     */
    fun applyUpdate(updateEvent: Pair<JourneyUpdateEvent, Journey>) {
        synchronized(this) {
            val event = updateEvent.first
            val journey = updateEvent.second

            val items = journeyPages.items()

            // The lambda parameter hides the outer journey, so the comparison uses
            // updateEvent.second.id explicitly.
            val index = items.indexOfFirst { journey ->
                TextUtils.equals(journey.id, updateEvent.second.id)
            }

            if (index >= 0) {
                val oldJourney = items[index]
                // The edit goes into a copy, so the stored instance stays untouched until set
                // swaps in the new one at the same index.
                val newJourney = oldJourney.copy()

                when (event) {
                    // Each of these count events copies all three counts, so one LIKE_COUNT_EVENT
                    // also refreshes the collect and comment counts.
                    JourneyUpdateEvent.LIKE_COUNT_EVENT,
                    JourneyUpdateEvent.COLLECT_COUNT_EVENT,
                    JourneyUpdateEvent.COMMENT_COUNT_EVENT -> {
                        newJourney.run {
                            likesCount = journey.likesCount
                            collectsCount = journey.collectsCount
                            commentsCount = journey.commentsCount
                        }
                    }

                    JourneyUpdateEvent.CURRENT_USER_LIKE_EVENT -> {
                        newJourney.run {
                            isCurrentUserLike = journey.isCurrentUserLike
                        }
                    }

                    JourneyUpdateEvent.CURRENT_USER_COLLECT_EVENT -> {
                        newJourney.run {
                            isCurrentUserCollect = journey.isCurrentUserCollect
                        }
                    }

                    else -> {
                    }
                }

                // Runs for unhandled event types too, which stores an unchanged copy.
                journeyPages.set(index, newJourney)
            }
        }
    }

    /**
     * Supplied by subclasses; journeyPages calls it with the key it chooses for each page.
     */
    abstract fun fetchJourneys(key: String?): Observable<List<Journey>>

    /**
     * Returns the mutable LiveData itself, so callers can set the initial filter directly.
     */
    fun getFilterType(): MutableLiveData<FilterType> {
        return this.filterType
    }

    /**
     * Switches only between GLOBAL and LOCAL. When the value is unset or any other type, nothing
     * changes, so an initial value must be set first. It uses setValue, so it must be called on
     * the main thread.
     */
    fun toggleFilter() {
        when (filterType.value ?: FilterType.TYPE_NONE) {
            FilterType.TYPE_GLOBAL -> filterType.value = FilterType.TYPE_LOCAL
            FilterType.TYPE_LOCAL -> filterType.value = FilterType.TYPE_GLOBAL
            else -> {
            }
        }
    }

    fun getPagedList(): LiveData<PagedList<Journey>> {
        return pagedList
    }

    fun getRefreshState(): LiveData<NetworkState> {
        return refreshState
    }

    fun getNetworkState(): LiveData<NetworkState> {
        return networkState
    }

    fun isRefreshing(): Boolean {
        return refreshing.get()
    }

    fun setRefreshing(refresh: Boolean) {
        refreshing.set(refresh)
    }

    fun getDeleteEvents(): LiveData<Event<JourneyEventType, String>> {
        return deleteEvents
    }

    fun getCreateEvents(): LiveData<Event<JourneyEventType, String>> {
        return createEvents
    }

    fun setLocale(locale: String) {
        this.locale = locale
    }

    fun getLocale(): String {
        return this.locale
    }

    /**
     * Passed to switchMap to unwrap the paged list from a PagingResult; one shared instance is
     * enough because it holds no state.
     */
    private class PagedListMapper : Function<PagingResult<Journey>, LiveData<PagedList<Journey>>> {
        companion object {
            val instance = PagedListMapper()
        }

        override fun apply(input: PagingResult<Journey>): LiveData<PagedList<Journey>> {
            return input.pagedList
        }
    }

    /**
     * The int selects the field to unwrap: 0 gives networkState and 1 gives refreshState. Any
     * other code throws, and only those two instances are built.
     */
    private class StateMapper(private val type: Int) :
        Function<PagingResult<Journey>, LiveData<NetworkState>> {
        companion object {
            val networkStateMapper = StateMapper(0)
            val refreshStateMapper = StateMapper(1)
        }

        override fun apply(input: PagingResult<Journey>): LiveData<NetworkState> {
            return when (type) {
                0 -> input.networkState
                1 -> input.refreshState
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Wraps a journey id from the event bus in an Event tagged CREATE for code 0 or DELETE for
     * code 1. Any other code throws.
     */
    private class EventMapper(private val type: Int) :
        Function<String, Event<JourneyEventType, String>> {
        companion object {
            val createMapper = EventMapper(0)
            val deleteMapper = EventMapper(1)
        }

        override fun apply(input: String): Event<JourneyEventType, String> {
            return when (type) {
                0 -> Event(JourneyEventType.CREATE, input)
                1 -> Event(JourneyEventType.DELETE, input)
                else -> throw NullPointerException()
            }
        }
    }
}
