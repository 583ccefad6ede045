/*
 * Drives a trip or ride photo gallery: spots are fetched page by page, cached, and flattened into
 * a list of spot headers, each followed by that spot's images, for a paged list. Spots come from
 * the ride and trip that loadIntentExtras reads, and the paging repository must be built by
 * initDataRepository before any method that reads its items. Tapping an image flips its selection
 * in selectedMap, which allows at most 9 images per spot and 8 spots. The image and its spot
 * header are then rewritten in the repository. getJourneySpots later turns the selections into
 * trimmed copies of the cached spots.
 */
package com.solvino.sunray.journey.gallery

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.solvino.sunray.AppComponent
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.IntentExtraCache
import com.solvino.sunray.journey.model.GalleryHeader
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.journey.gallery.paging.GalleryPageLoader
import com.solvino.sunray.journey.gallery.paging.PagedGalleryRepository
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Location
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagingResult
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.extension.withTimeAtStartOfNextDay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import org.joda.time.DateTime

class JourneyGalleryViewModel: BaseViewModel() {
    /**
     * Filled in by inject() through the application's component, and read by loadIntentExtras.
     */
    @Inject
    lateinit var intentExtraCache: IntentExtraCache
    /**
     * Assigned only by initDataRepository; because it is lateinit, isDataEmpty and the update
     * methods throw if they run first.
     */
    private lateinit var dataRepository: PagedGalleryRepository
    private var trip: Trip? = null
    private val rideLiveData = MutableLiveData<Ride>()
    private val spotsLiveData = MutableLiveData<List<Spot>>()
    /**
     * A single paging result that the gallery list, refresh state and network state below all
     * switch on, so posting a new result moves all three to it together.
     */
    private val pagingResultLiveData = MutableLiveData<PagingResult<GalleryItem>>()
    val galleryItemsLiveData: LiveData<PagedList<GalleryItem>> =
        Transformations.switchMap(pagingResultLiveData, PagingResultItemsExtractor())
    val refreshState: LiveData<NetworkState> =
        Transformations.switchMap(
            pagingResultLiveData,
            StateExtractor.REFRESH_STATE
        )
    private val networkStateLiveData: LiveData<NetworkState> =
        Transformations.switchMap(
            pagingResultLiveData,
            StateExtractor.NETWORK_STATE
        )
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Number of spots that hold at least one selected image, posted by toggleImageSelection;
     * hasSpotsLiveData and the spot limit event are both mapped from it.
     */
    private val numOfSpotsLiveData = MutableLiveData<Int>()

    val hasSpotsLiveData: LiveData<Boolean> =
        Transformations
            .map(numOfSpotsLiveData, PositiveCountMapper())
    private val spotLimitMapper: LiveData<Event<JourneyGalleryEvent, Boolean>> =
        Transformations
            .map(numOfSpotsLiveData, SpotLimitMapper())

    /**
     * Passed to getSpotLocation when resolving place names; setLocale replaces it.
     */
    private var locale = "zh-tw"
    /**
     * Maps a spot id to the images selected in it, in the order they were selected; a list can be
     * left empty after unselecting, so counts of spots must skip empty lists.
     */
    private val selectedMap = ConcurrentHashMap<String, ArrayList<GalleryImage>>()
    /**
     * Monitor held by selectImage and getSelectedCount while they read or change selectedMap.
     */
    private val lock = Any()

    /**
     * Every spot loaded so far, appended page after page by ClusterConsumer and used as the source
     * for getJourneySpots.
     */
    private var spots: MutableList<Spot> = ArrayList<Spot>()

    fun getRideLiveData(): MutableLiveData<Ride> {
        return rideLiveData
    }

    fun getSpotsLiveData(): MutableLiveData<List<Spot>> {
        return spotsLiveData;
    }

    fun getTrip(): Trip? {
        return trip
    }

    fun isDataEmpty(): Boolean {
        return dataRepository.items.isEmpty()
    }

    /**
     * The loader fetches spots for a timestamp, appends them to the cache on the main thread
     * (LiveData.setValue needs it), then builds and flattens the gallery items on a computation
     * thread. The resulting paging result is posted so the switchMap fields pick it up.
     */
    fun initDataRepository() {
        this.dataRepository = PagedGalleryRepository(GalleryPageLoader()) { timestamp: Long? ->
            fetchGalleryItems(timestamp, rideLiveData.getValue(), trip)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ClusterConsumer())
                .observeOn(Schedulers.computation())
                .map(ClusterFunction())
                .map(ClusterTransform())
        }
        pagingResultLiveData.postValue(dataRepository.loadPage(30, 100))
    }

    override fun inject() {
        ((SunrayApplication.getAppContext() as SunrayApplication).getAppComponent() as AppComponent).inject(this)
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getSpotLimitLiveData(): LiveData<Event<JourneyGalleryEvent, Boolean>> {
        return spotLimitMapper
    }

    fun getNetworkStateLiveData(): LiveData<NetworkState> {
        return networkStateLiveData
    }

    fun fetchUuid(): Observable<String> {
        return this.apiDataRepository.getUUID()
    }

    fun getRandomMusicId(): Observable<String> {
        return this.apiDataRepository
            .getMusicIds()
            .map(FirstMusicIdMapper())
    }

    /**
     * Returns 0 for a spot that has no entry in selectedMap.
     */
    fun getSelectedCount(spotId: String): Int = synchronized(lock) {
        selectedMap[spotId]?.count() ?: 0
    }

    private fun countSelectedSpots(): Int = selectedMap.values.count { it.isNotEmpty() }

    fun setLocale(locale: String) {
        this.locale = locale
    }

    /**
     * Replaces the last header for the spot with a copy carrying the resolved spot and city names;
     * spots without a header are ignored.
     */
    fun updateSpotInfo(s: Spot) {
        synchronized(this) {
            val items = dataRepository.items
            val idx = items.indexOfLast { it is GalleryHeader && TextUtils.equals(it.spotId, s.id) }
            if (idx >= 0) {
                val gh = (items[idx] as GalleryHeader).copy(
                    spotName = s.name,
                    cityName = s.getCityName()
                )
                dataRepository.updateItem(idx, gh)
            }
        }
    }

    /**
     * The image is matched by URI, not by position. A copy with the selection flipped is stored
     * only when selectImage accepts the change. The header is the nearest one before position with
     * the same spot id, and its selectedCount is refreshed from selectedMap, even when the change
     * was rejected.
     */
    fun updateImageSelection(position: Int, img: GalleryImage) {
        synchronized(this) {
            val items = dataRepository.items
            val imgIdx =
                items.indexOfLast { it is GalleryImage && TextUtils.equals(it.image.imageUri.toString(), img.image.imageUri.toString()) }
            if (imgIdx >= 0) {
                val newImg = (items[imgIdx] as GalleryImage).copy()
                newImg.isSelected = !newImg.isSelected
                if (this.selectImage(newImg.isSelected, newImg)) {
                    dataRepository.updateItem(imgIdx, newImg)
                }
            }
            val headerIdx = items.subList(0, position).indexOfLast {
                it is GalleryHeader && TextUtils.equals(
                    it.spotId,
                    img.spotId
                )
            }
            if (headerIdx >= 0) {
                val newHeader = (items[headerIdx] as GalleryHeader).copy(
                    selectedCount = this.getSelectedCount(
                        (items[headerIdx] as GalleryHeader).spotId
                    )
                )
                dataRepository.updateItem(headerIdx, newHeader)
            }
        }
    }

    /**
     * Each cached spot is copied and given a new filtered list, so the cached spot keeps all its
     * images. Spots with no selected image are dropped. For example, a spot with images a, b, c
     * where only b is selected is returned with just b and the given journeyId.
     */
    fun getJourneySpots(journeyId: String): List<Spot> {
        val spotList = ArrayList<Spot>()
        spots.forEach { spot ->
            val newSpot = spot.copy()
            newSpot.imageStories = newSpot.imageStories.filter { image ->
                isImageSelected(newSpot.id, image.image)
            }.toMutableList()
            newSpot.journeyId = journeyId
            if (newSpot.imageStories.isNotEmpty()) {
                spotList.add(newSpot)
            }
        }
        return spotList.toList()
    }

    /**
     * Returns whether selectedMap changed. Reselecting an image that is already selected falls
     * into the else branch and returns false. Unselecting an image that is not selected also
     * returns false.
     */
    private fun toggleImageSelection(selected: Boolean, img: GalleryImage): Boolean {
        // if it is selected
        if (selected && !isImageSelected(img.spotId, img.image)) {
            val imgCount = selectedMap[img.spotId]?.count() ?: 0
            val spotCount = countSelectedSpots()
            when {
                (imgCount >= 9) -> return false
                (imgCount == 0) -> {
                    // The new count is posted before the limit check, so the observer sees it even
                    // when the selection is refused. For example, with 8 spots selected, the first
                    // image of a ninth spot posts 9. SpotLimitMapper turns this into a limit
                    // event, and the method returns false.
                    numOfSpotsLiveData.postValue(spotCount + 1)
                    if (spotCount >= 8) {
                        return false
                    }
                    selectedMap[img.spotId]?.add(img)
                        ?: run { selectedMap[img.spotId] = arrayListOf(img) }
                }
                (imgCount > 0) -> {
                    numOfSpotsLiveData.postValue(spotCount)
                    selectedMap[img.spotId]?.add(img)
                }
                else -> return false
            }
        }
        // if it is unselecting
        else {
            // Only unselecting an image that is currently selected gets past this check.
            if (!(!selected && isImageSelected(img.spotId, img.image))) {
                return false
            }
            selectedMap[img.spotId]?.let {
                var idx =
                    it.indexOfLast { TextUtils.equals(it.image.imageUri.toString(), img.image.imageUri.toString()) }
                if (idx >= 0) {
                    // Only the last entry with a matching URI is removed; the spot's list stays in
                    // the map even when it becomes empty.
                    it.removeAt(idx)
                }
            }
            numOfSpotsLiveData.postValue(countSelectedSpots())
        }
        return true
    }

    fun fetchSpotLocation(
        s: Spot
    ): Observable<Spot> {
        // Zips the spot with its looked-up location, so one spot is emitted once the location
        // arrives. The header is then patched on the main thread.
        return Observable.zip<Spot, Location, Spot>(
            Observable.just(s),
            this.apiDataRepository.getSpotLocation(
                s.lat,
                s.lon,
                locale
            ), SpotLocationZipper()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateSpotInfo(it) }
    }

    /**
     * Only this method and getSelectedCount hold lock while they use selectedMap.
     */
    fun selectImage(selected: Boolean, img: GalleryImage): Boolean = synchronized(lock) {
        val result = this.toggleImageSelection(selected, img)
        result
    }

    fun setLoading(isProgress: Boolean) {
        this.loadingLiveData.postValue(isProgress)
    }

    private fun isImageSelected(spotId: String, img: Image): Boolean {
        return selectedMap[spotId]?.any {
            TextUtils.equals(
                it.image.imageUri.toString(),
                img.imageUri.toString()
            )
        } ?: false
    }

    /**
     * On success the ride and trip are stored for later page loads. On failure the stack trace is
     * printed and the repository is built with the ride and trip as they were.
     */
    fun loadIntentExtras(intent: Intent) {
        intentExtraCache.getExtras(intent)
            .subscribe(
                { result: Bundle? ->
                    rideLiveData.setValue(result?.getSerializable("extra_ride") as? Ride)
                    trip = result?.getParcelable("extra_trip")
                },
                { throwable: Throwable ->
                    throwable.printStackTrace()
                    initDataRepository()
                }
            )
    }

    // Loads the spots up to the given timestamp; with a trip, the range is bounded by the trip's times.
    private fun fetchGalleryItems(
        timestamp: Long?,
        ride: Ride?,
        trip: Trip?): Observable<List<Spot>> {
        // With a trip, a missing timestamp becomes the start of the day after the trip ends, so
        // the whole last day is included. For example, a trip ending at 15:00 on some day is read
        // up to the following midnight.
        if (trip != null) {
            var endTime =
                if(timestamp != null) timestamp
                else {
                    var endDate = DateTime(trip.endTime)
                    var d = endDate.withTimeAtStartOfNextDay().millis
                    d
                }
            return JourneyGalleryUtil.getSpotsInDateRange(
                application,
                trip.startTime,
                endTime,
                ride
            )
        }
        // Without a trip, spots are read before the timestamp, with the ride passed along.
        return JourneyGalleryUtil.getSpotsBefore(
            application,
            timestamp,
            ride)
    }

    /**
     * Picks a random id rather than the first one; an empty list makes random() throw, and RxJava
     * passes that on to the stream as an error.
     */
    private class FirstMusicIdMapper : io.reactivex.functions.Function<List<String>, String> {
        override fun apply(musicIds: List<String>): String {
            return musicIds.random()
        }
    }

    /**
     * Changes the incoming spot in place: countries and cities are appended to its existing lists,
     * and its name is replaced with the looked-up one.
     */
    private class SpotLocationZipper : BiFunction<Spot, Location, Spot> {
        override fun apply(spot: Spot, location: Location): Spot {
            spot.country.addAll(location.countryList)
            spot.city.addAll(location.cityList)
            spot.name = location.spotName
            return spot
        }
    }

    private class PositiveCountMapper : Function<Int?, Boolean> {
        override fun apply(o: Int?): Boolean {
            // The !! throws when the count is null.
            return o!! > 0
        }
    }

    private class SpotLimitMapper : Function<Int, Event<JourneyGalleryEvent, Boolean>> {
        override fun apply(o: Int): Event<JourneyGalleryEvent, Boolean> {
            // The event flag is true only when the count is above 8, which happens only when a
            // ninth spot is refused.
            return Event(JourneyGalleryEvent.SPOT_LIMIT_REACHED, o > 8)
        }
    }

    // Keeps the loaded spots and publishes them.
    private inner class ClusterConsumer : Consumer<List<Spot>> {
        /**
         * Appends to the shared cache and publishes the same list instance each time, so observers
         * see every page loaded so far.
         */
        override fun accept(ss: List<Spot>) {
            spots.addAll(ss)
            spotsLiveData.value = spots
        }
    }

    // Turns every spot into a header followed by its images.
    private class ClusterFunction : io.reactivex.functions.Function<List<Spot>, List<List<GalleryItem>>> {
        /**
         * Builds one cluster per spot: a header first, then one GalleryImage for each image story,
         * tagged with the spot id.
         */
        override fun apply(t: List<Spot>): List<List<GalleryItem>> {
            return t.map { s: Spot ->
                val cluster = ArrayList<GalleryItem>()
                cluster.add(
                    GalleryHeader(
                        spotId = s.id,
                        spotName = s.name,
                        cityName = s.getCityName(),
                        date = s.date
                    )
                )
                s.imageStories.forEach { story ->
                    cluster.add(GalleryImage(image = story.image, spotId = s.id))
                }
                cluster
            }
        }
    }

    private class ClusterTransform : io.reactivex.functions.Function<List<List<GalleryItem>>, List<GalleryItem>> {
        override fun apply(it: List<List<GalleryItem>>): List<GalleryItem> {
            // Flattening keeps the order. For example, spot A with images a1 and a2 and spot B
            // with b1 become [header A, a1, a2, header B, b1].
            return ArrayList<GalleryItem>(it.flatten())
        }
    }

    private class PagingResultItemsExtractor : Function<PagingResult<GalleryItem>, LiveData<PagedList<GalleryItem>>> {
        override fun apply(o: PagingResult<GalleryItem>): LiveData<PagedList<GalleryItem>> {
            return o.pagedList
        }
    }

    /**
     * Only two instances exist, through the private constructor: kind 0 returns the network state
     * and kind 1 returns the refresh state.
     */
    private class StateExtractor private constructor(private val mKind: Int) :
        Function<PagingResult<GalleryItem>, LiveData<NetworkState>> {
        override fun apply(o: PagingResult<GalleryItem>): LiveData<NetworkState> {
            when (mKind) {
                0 -> {
                    return o.networkState
                }
                1 -> {
                    return o.refreshState
                }
            }
            // Reached only for a kind other than 0 or 1.
            throw NullPointerException()
        }

        companion object {
            val NETWORK_STATE = StateExtractor(0)
            val REFRESH_STATE = StateExtractor(1)
        }
    }
}
