/*
 * Backs a photo picker that lists device images page by page, either as a flat list or grouped
 * under spot headers. It tracks which images the user selects and enforces limits on spot and
 * image counts. `resolveArguments` must set the gallery type before `initDataRepository` builds
 * the paging repository, and that repository must exist before `toggleImage` or
 * `updateGalleryHeader` run. Selections live in `selectedImagesBySpot` and are reported through
 * the count LiveData and the `spotsWithImages`/`selectedImages` getters. Spot names are filled in
 * asynchronously by `loadSpotLocation`, which then rewrites the matching header.
 */
package com.solvino.sunray.journey.editor

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.solvino.sunray.journey.editor.EditJourneyGalleryFragment.GalleryType
import com.solvino.sunray.journey.gallery.JourneyGalleryUtil
import com.solvino.sunray.journey.gallery.paging.GalleryPagingRepository
import com.solvino.sunray.journey.gallery.paging.GalleryPagingSource
import com.solvino.sunray.journey.model.GalleryHeader
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Location
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagingResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import kotlin.Pair

class EditJourneyGalleryViewModel : BaseViewModel() {

    /**
     * Set to the same `selectedSpots` list instance after each grouped page, so observers see
     * every spot loaded so far.
     */
    val spotsLiveData = MutableLiveData<List<Spot>>()

    private lateinit var galleryType: GalleryType

    private lateinit var dataRepository: GalleryPagingRepository

    private val pagingResult = MutableLiveData<PagingResult<GalleryItem>>()
    /**
     * Each new `PagingResult` posted to `pagingResult` swaps the pages and both state streams to
     * that result's own LiveData.
     */
    val galleryItemsLiveData = Transformations.switchMap(pagingResult, PagedListMapper)
    val refreshState: LiveData<NetworkState> =
        Transformations.switchMap(pagingResult, PagingStateMapper.refreshStateMapper)

    val networkState: LiveData<NetworkState> =
        Transformations.switchMap(pagingResult, PagingStateMapper.networkStateMapper)

    private val numOfSpots = MutableLiveData<Int>()
    private val numOfImages = MutableLiveData<Int>().apply {
        postValue(0)
    }

    val hasSpots = Transformations.map(numOfSpots, PositiveCountMapper)
    /**
     * Fires true once the posted spot count passes the limit; for example, with `maxSpotCount` 8
     * and 8 spots already holding images, picking a ninth spot posts 9 and 9 > 8.
     */
    val spotLimitEvent = Transformations.map(numOfSpots) { num ->
        Event(
            EditJourneyGalleryEvent.SPOT_LIMIT_REACHED,
            num > maxSpotCount
        )
    }

    val imageCountData = Transformations.map(numOfImages, IdentityIntMapper)

    var spotId = ""
        private set(value) {
            field = value
        }

    var maxImageCount = 9
        private set(value) {
            field = value
        }

    private var maxSpotCount = 8

    private var locale = "zh-tw"

    /**
     * Keyed by spot id in geo-tag mode, or by "no_spot_id" otherwise. A key can stay mapped to an
     * empty list after a rejected select, so counts filter out empties. Insertion order sets the
     * order of `spotsWithImages`.
     */
    private val selectedImagesBySpot = LinkedHashMap<String, MutableList<GalleryImage>>()
    private val selectedSpots = arrayListOf<Spot>()

    /**
     * Reassigns each matching spot's `imageStories` with fresh random ids on every read. Keys with
     * no loaded spot, such as "no_spot_id", are skipped.
     */
    val spotsWithImages: List<Spot>
        get() {
            val result = arrayListOf<Spot>()
            for ((key, list) in selectedImagesBySpot) {
                if (list.isEmpty()) continue
                val spot = selectedSpots.firstOrNull {
                    TextUtils.equals(it.id, key)
                } ?: continue

                spot.imageStories = list.map {
                    ImageStory(
                        id = UUID.randomUUID().toString(),
                        spotId = key,
                        image = it.image
                    )
                }.toMutableList()
                result.add(spot)
            }
            return result.toList()
        }

    private val spotCountWithImages: Int
        get() = selectedImagesBySpot.values.filter {
            it.isNotEmpty()
        }.size

    /**
     * Only the flat-gallery selections; geo-tag selections are read through `spotsWithImages`.
     */
    val selectedImages: List<Image>
        get() = selectedImagesBySpot["no_spot_id"]?.map {
            it.image
        } ?: arrayListOf()

    fun isGeoTagType() = galleryType == GalleryType.TYPE_GEO_TAG

    fun isNormalType() = galleryType == GalleryType.TYPE_NORMAL

    fun initDataRepository() {
        // Called by the repository with paging keys. `galleryType` is read here at fetch time, not
        // when the lambda is built.
        val fetchFunc = { ctrl: Pair<Long?, String?>? ->
            val page: Observable<List<GalleryItem>> =
            if (isGeoTagType()) {
                // Geo-tagged gallery: images come grouped under the spot they were taken at
                fetchClusteredImages(ctrl?.first)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { clusters ->
                        selectedSpots.addAll(clusters.keys)
                        // LiveData.setValue must run on the main thread, so the chain hops to the
                        // main thread for this step and back to io afterwards.
                        spotsLiveData.value = selectedSpots
                    }
                    .observeOn(Schedulers.io())
                    .map { clusters -> clusters.values }
                    .map { groups -> groups.flatten() }
            } else {
                fetchGalleryImages(ctrl?.first, ctrl?.second)
                    .map { images -> images.map { image -> GalleryImage(image = image) } }
            }
            page
        }

        dataRepository = GalleryPagingRepository(GalleryPagingSource()) {
            fetchFunc(it)
        }

        pagingResult.postValue(dataRepository.loadPage(30, 100))
    }

    fun resolveArguments(arguments: Bundle?) {
        // A null bundle leaves `galleryType` uninitialised, and any later type check then throws.
        arguments?.let {
            galleryType =
                (it.getParcelable<Parcelable>("extra_gallery_type") as? GalleryType)
                    ?: throw RuntimeException("Gallery Type is null")
            spotId = it.getString("extra_spot_id", "")
        }
    }

    fun setLocale(locale: String) {
        this.locale = locale
    }

    fun updateGalleryHeader(spot: Spot) {
        // The item list is read, copied and written back as one step, so concurrent edits cannot
        // interleave.
        synchronized(this) {
            val items = dataRepository.getItems()
            // Only the last header carrying this spot's id is renamed.
            val index = items.indexOfLast {
                it is GalleryHeader && TextUtils.equals(it.spotId, spot.id)
            }
            if (index >= 0) {
                val newItem = (items[index] as GalleryHeader).copy()
                newItem.apply {
                    spotName = spot.name
                    cityName = spot.getCityName()
                }
                dataRepository.updateItem(index, newItem)
            }
        }
    }

    /**
     * `position` is the adapter position of the tapped image and bounds the header search below,
     * so it must not exceed the item count.
     */
    fun toggleImage(position: Int, img: GalleryImage) {
        synchronized(this) {
            val items = dataRepository.getItems()
            val index = items.indexOfLast {
                it is GalleryImage &&
                        TextUtils.equals(
                            it.image.imageUri.toString(),
                            img.image.imageUri.toString()
                        )
            }
            if (index >= 0) {
                val newItem = (items[index] as GalleryImage).copy()
                // The flipped copy is written back only if `setImageSelected` accepted the change;
                // a select refused by a limit leaves the item as it was.
                newItem.isSelected = !newItem.isSelected
                if (setImageSelected(newItem.isSelected, newItem)) {
                    dataRepository.updateItem(
                        index,
                        newItem,
                        isNormalType()
                    )
                }
            }

            if (isGeoTagType()) {
                // The nearest header above the tapped image with the same spot id gets its
                // selected count refreshed, even when the selection did not change.
                val spotIndex = items.subList(0, position).indexOfLast {
                    it is GalleryHeader && TextUtils.equals(it.spotId, img.spotId)
                }
                if (spotIndex >= 0) {
                    val header = (items[spotIndex] as GalleryHeader).copy()
                    header.selectedCount = selectedImagesBySpot[header.spotId]?.size ?: 0
                    dataRepository.updateItem(spotIndex, header)
                }
            }
        }
    }

    /**
     * Returns true only when the image was actually added or removed. Counts are posted either
     * way.
     */
    fun setImageSelected(selected: Boolean, img: GalleryImage): Boolean {
        var changed = false
        var spotId = "no_spot_id"

        if (selected) {
            // Normal mode groups every selection under "no_spot_id".
            if (!isNormalType() && isGeoTagType()) {
                spotId = img.spotId
            }

            val selectedImage = selectedImagesBySpot[spotId] ?: arrayListOf()
            val num = spotCountWithImages

            //max num of image
            if ((!selectedImage.contains(img)) && (selectedImage.size < maxImageCount)) {

                //first one from a spot
                if (selectedImage.isEmpty()) {
                    // Posted before the spot limit is checked, so a refused new spot still reports
                    // num + 1 and trips `spotLimitEvent`.
                    numOfSpots.postValue(num + 1)

                    //max num of spot
                    if (num < maxSpotCount) {
                        selectedImage.add(img)
                        changed = true
                    }
                } else {
                    //not a new spot
                    numOfSpots.postValue(num)
                    selectedImage.add(img)
                    changed = true
                }
            }
            // Reports the size of this one list only, so in geo-tag mode the count and
            // `maxImageCount` apply per spot.
            numOfImages.postValue(selectedImage.size)
            selectedImagesBySpot[spotId] = selectedImage

        } else {
            var removed = false
            if (!isNormalType() && isGeoTagType()) {
                spotId = img.spotId
            }

            selectedImagesBySpot[spotId]?.let { images ->
                val target = images.indexOfLast {
                    TextUtils.equals(
                        it.image.imageUri.toString(),
                        img.image.imageUri.toString()
                    )
                }
                if (target >= 0) {
                    images.removeAt(target)

                    if (images.isEmpty()) {
                        // Dropping the empty key keeps `spotsWithImages` and the spot count from
                        // including this spot.
                        selectedImagesBySpot.remove(spotId)
                    }

                    numOfSpots.postValue(spotCountWithImages)
                    numOfImages.postValue(images.size)
                    removed = true
                }
            }
            changed = removed
        }

        return changed
    }

    /**
     * Emits the same spot instance, mutated in place: country and city lists are appended to, not
     * replaced. The header is then updated on the main thread.
     */
    fun loadSpotLocation(spot: Spot): Observable<Spot> =
        Observable.zip(
            Observable.just(spot),
            apiDataRepository.getSpotLocation(spot.lat, spot.lon, locale),
            BiFunction { spot: Spot, locations: Location ->
                spot.apply {
                    this.country.addAll(locations.countryList)
                    this.city.addAll(locations.cityList)
                    this.name = locations.spotName
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                updateGalleryHeader(it)
            }

    /**
     * Names a spot found among the photos from its place.
     */
    fun createSpot(spot: Spot): Observable<Spot> = loadSpotLocation(spot)

    // Limits are what is left once the journey's existing spots and images are counted
    fun updateLimits(spotCount: Int = 0, imageCount: Int = 0) {
        // For example, `updateLimits(3, 2)` leaves room for 5 spots and 7 images.
        maxSpotCount = 8 - spotCount
        maxImageCount = 9 - imageCount
    }

    private fun fetchGalleryImages(
        from: Long?,
        to: String?
    ): Observable<List<Image>> =
        JourneyGalleryUtil.getImages(application, from, to)

    /**
     * The photos taken before `from`, grouped into spots: each spot with its header and images.
     */
    private fun fetchClusteredImages(from: Long?): Observable<Map<Spot, List<GalleryItem>>> =
        JourneyGalleryUtil.getSpotsBefore(application, from, null).map { spots ->
            spots.associateWith { spot ->
                listOf<GalleryItem>(GalleryHeader(spot.id, spot.name, spot.getCityName(), spot.date)) +
                    spot.imageStories.map { GalleryImage(it.image, spot.id) }
            }
        }

    private object PagedListMapper :
        Function<PagingResult<GalleryItem>, LiveData<PagedList<GalleryItem>>> {
        override fun apply(input: PagingResult<GalleryItem>): LiveData<PagedList<GalleryItem>> {
            return input.pagedList
        }
    }

    private class PagingStateMapper(private val type: Int) :
        Function<PagingResult<GalleryItem>, LiveData<NetworkState>> {

        companion object {
            val refreshStateMapper = PagingStateMapper(1)
            val networkStateMapper = PagingStateMapper(2)
        }

        /**
         * The type chosen by the companion instance picks which stream a result exposes: 1 for
         * refresh, 2 for ongoing loads.
         */
        override fun apply(input: PagingResult<GalleryItem>): LiveData<NetworkState> =
            when (type) {
                1 -> input.refreshState
                2 -> input.networkState
                else -> throw NullPointerException()
            }
    }

    private object PositiveCountMapper : Function<Int?, Boolean> {
        override fun apply(input: Int?): Boolean {
            // Elvis binds tighter than `>`, so a null count reads as 0 and yields false.
            return input ?: 0 > 0
        }
    }

    private object IdentityIntMapper : Function<Int?, Int?> {
        override fun apply(input: Int?): Int? {
            return input
        }
    }
}
