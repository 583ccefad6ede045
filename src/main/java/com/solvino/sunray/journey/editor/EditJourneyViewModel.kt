/*
 * Holds a journey being edited and keeps two views of it in step: the journey's own spot list, and
 * a flat list of rows for display (the journey, then each spot followed by its image stories).
 * Each edit method locks the view model and changes both views. It then records in EditState where
 * the change starts (selectedIndex) and how many rows it covers (offset), and calls postEvent,
 * which refreshes the spot-count flag and publishes the shared EditState through journeyEvents.
 * loadFromIntent supplies the journey; until then the spot and story edits find no rows to change.
 * Clicks go out separately through editEvents, and canSubmit combines the spot-count flag with
 * isEditing.
 */
package com.solvino.sunray.journey.editor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.solvino.sunray.AppComponent
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.IntentExtraCache
import com.solvino.sunray.journey.editor.EditEvent.*
import com.solvino.sunray.journey.editor.EditJourneyEvent.*
import com.solvino.sunray.journey.editor.ViewMode.*
import com.solvino.sunray.journey.upload.UploadJourneyActivity.EditType
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.tracker.Ride
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Mutating methods synchronize on this instance, so the row list and the journey's spots change as
 * one step, and the event is set while the lock is still held.
 */
class EditJourneyViewModel : BaseViewModel() {
    @Inject
    lateinit var intentExtraCache: IntentExtraCache

    /**
     * Set from the "extra_ride" extra in loadFromIntent and cleared by clearRideIf or by addSpots
     * with removeRide; once it is null, removeSpot deletes without calling onPathBroken.
     */
    var ride: Ride? = null
        private set

    /**
     * Read straight from the launching intent, before the cached extras arrive.
     */
    var editType: EditType? = null
        private set

    /**
     * Counts the journey's spots, not rows, and is 0 while no journey is loaded.
     */
    val spotCount get() = editState.journey?.spots?.size ?: 0
    val hasRide get() = ride != null

    /**
     * Shared, mutable state passed with every journeyEvents value. The same instance is reused, so
     * observers that keep it also see later edits. For example, deleting a spot with two stories
     * in detail mode leaves offset at 3.
     */
    inner class EditState {
        var journey: Journey? = null
        val items = mutableListOf<Any>()
        /**
         * Starts in detail mode, which matches the layout flattenJourney builds in loadFromIntent.
         */
        var viewMode: ViewMode = ViewMode.MODE_DETAIL
        var selectedIndex = 0
        var offset = 0
    }

    val journeyEvents: MutableLiveData<Event<EditJourneyEvent, EditState>> = MutableLiveData()
    /**
     * Click events carry a Spot or null instead of an EditState and use postValue, so they may be
     * sent from any thread.
     */
    val editEvents: MutableLiveData<Event<EditEvent, Any?>> = MutableLiveData()

    /**
     * True once the journey has two or more spots; refreshed by every postEvent.
     */
    private val hasMultipleSpots = MutableLiveData<Boolean>()
    val isEditing = MutableLiveData<Boolean>()

    private val editState = EditState()

    //val canSubmit with multiple observer
    val canSubmit = MediatorLiveData<Boolean>().apply {
        // canSubmit is true only when hasMultipleSpots is true and isEditing is false; each
        // source's observer reads the other source's current value.
        addSource(hasMultipleSpots, CombinedFlagObserver(flag = 0, data = this, model = this@EditJourneyViewModel))
        addSource(isEditing, CombinedFlagObserver(flag = 1, data = this, model = this@EditJourneyViewModel))
    }

    override fun inject() {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent.inject(this)
    }

    fun onAddSpotClicked() {
        editEvents.postValue(Event(ADD_SPOT_CLICKED, null))
    }

    /**
     * Toggles whether image stories are listed under each spot.
     */
    fun toggleViewMode() {
        synchronized(this) {
            when (editState.viewMode) {
                MODE_DETAIL -> {
                    editState.viewMode = MODE_SIMPLE
                    // Simple mode keeps the journey and spot rows but drops every ImageStory row.
                    val items = mutableListOf<Any>()
                    editState.items.forEach {
                        if (it !is ImageStory) {
                            items.add(it)
                        }
                    }
                    editState.items.clear()
                    editState.items.addAll(items)
                }

                MODE_SIMPLE -> {
                    editState.viewMode = MODE_DETAIL
                    // Going back to detail rebuilds all rows from the journey, because the dropped
                    // stories are no longer in items.
                    editState.items.clear()
                    editState.items.addAll(flattenJourney(editState.journey))
                }
            }

            postEvent(VIEW_MODE_CHANGED)
        }
    }

    fun reorderImageStories(spotId: String, imageStories: MutableList<ImageStory>) {
        synchronized(this) {
            var offset = 1
            // Only the spot row is looked up, since in detail mode its story rows follow directly
            // after it.
            val i = editState.items.indexOfFirst { it is Spot && TextUtils.equals(spotId, it.id) }
            if (i >= 0) {
                editState.selectedIndex = i
                val spot = editState.items[i] as Spot
                when (editState.viewMode) {
                    MODE_DETAIL -> {
                        // Offset covers the spot row plus its stories, counted from the old list
                        // before it is replaced below. For example, a spot at row 3 with two
                        // stories gives offset 3, and rows 4 and 5 receive the new order.
                        offset += spot.imageStories.size
                        // Rows are overwritten in place rather than inserted, so the new list must
                        // hold as many stories as the spot already shows.
                        imageStories.forEachIndexed { index, imageStory ->
                            editState.items[index + i + 1] = imageStory
                        }
                    }

                    // Story rows are hidden, so only the spot row changes and offset stays 1.
                    MODE_SIMPLE -> {
                        //nothing
                    }
                }
                editState.offset = offset
                spot.imageStories = imageStories
                editState.items[i] = spot

                //sync spot in journey
                findSpot(spotId)?.apply {
                    this.imageStories = imageStories
                }

                postEvent(IMAGE_STORY_REORDERED)
            }
        }
    }

    /**
     * With a ride, deleting a spot breaks its path: onPathBroken gets the deletion to run once the
     * user accepts that. Without a ride the spot is deleted at once.
     */
    fun removeSpot(spotId: String, onPathBroken: ((Any?) -> Unit) -> Unit) {
        if (hasRide) onPathBroken { deleteSpot(spotId) } else deleteSpot(spotId)
    }

    fun loadMusics() = apiDataRepository.getMusics()

    fun deleteSpot(spotId: String) {
        synchronized(this) {
            val journey = editState.journey ?: return
            val i = editState.items.indexOfFirst { it is Spot && TextUtils.equals(it.id, spotId) }
            if (i >= 0) {
                editState.selectedIndex = i
                val spot = editState.items[i] as Spot
                // Offset is the number of rows the removal takes out: the spot row, plus its story
                // rows when they are shown.
                editState.offset = when (editState.viewMode) {
                    MODE_DETAIL -> 1 + spot.imageStories.size
                    MODE_SIMPLE -> 1
                }
                // Removal goes by spot id rather than by range, so every row of that spot is
                // removed wherever it sits.
                editState.items.removeAll { it is Spot && TextUtils.equals(it.id, spotId) || it is ImageStory && TextUtils.equals(it.spotId, spotId) }
                findSpot(spotId)?.let {
                    journey.spots.remove(it)
                    // The spot mark is also cleared on the matching ride position.
                    unmarkRidePosition(it)

                }

                postEvent(SPOT_DELETED)
            }
        }
    }

    fun loadFromIntent(intent: Intent) {
        editType = intent.extras?.getParcelable<EditType>("extra_edit_type")

        // The callback reaches postEvent, which uses setValue, so it has to run on the main
        // thread; load failures only go to ErrorPrinter.
        intentExtraCache.getExtras(intent).subscribe(
                {
                    it?.getParcelable<Journey>("extra_journey")?.let {
                        editState.journey = it
                        editState.items.clear()
                        // The rows are built in detail layout whatever viewMode currently is.
                        editState.items.addAll(flattenJourney(it))
                        postEvent(INIT_JOURNEY_DATA)
                    }

                    // The ride is assigned after INIT_JOURNEY_DATA is set, so observers of that
                    // event still see the previous ride value.
                    ride = it?.getSerializable("extra_ride") as? Ride
                }, ErrorPrinter
        )
    }

    /**
     * index is a position in journey.spots, and the default appends after the last spot.
     */
    fun addSpots(addedSpots: List<Spot>, index: Int = (editState.journey?.spots?.lastIndex ?: -1) + 1, removeRide: Boolean = false) {
        synchronized(this) {
            editState.journey?.let { journey ->
                var spotIndex = index

                // An index at or past the end appends: the rows go after the last row and the
                // spots after the last spot.
                if (spotIndex >= journey.spots.size) {
                    editState.selectedIndex = editState.items.lastIndex + 1
                    spotIndex = journey.spots.lastIndex + 1
                } else {
                    // Otherwise the new rows go just before the row of the spot now at that index.
                    // For example, with rows [journey, A, a1, a2, B] and index 1, they are
                    // inserted at row 4, before B.
                    var selectedIndex = editState.items.indexOf(journey.spots[spotIndex])
                    val end = editState.items.lastIndex

                    if (selectedIndex < 0 || selectedIndex > end) {
                        // If that spot has no row, the insertion falls back to row 0.
                        selectedIndex = if (selectedIndex > end) end + 1 else 0
                    }
                    editState.selectedIndex = selectedIndex
                }

                val items = mutableListOf<Any>()
                addedSpots.forEach {
                    it.journeyId = journey.id
                    // New rows follow the current view mode, so in simple mode the added spots'
                    // stories are not listed.
                    items.addAll(flattenSpot(it, editState.viewMode))
                }
                editState.items.addAll(editState.selectedIndex, items)
                // Offset is the number of rows inserted, for example 2 for one spot with one story
                // in detail mode.
                editState.offset = items.size
                journey.spots.addAll(spotIndex, addedSpots)

                postEvent(SPOT_ADDED)
                // The ride is cleared only after the event, so observers of SPOT_ADDED still see
                // it.
                if (removeRide) ride = null
            }
        }
    }

    fun updateMusic(musicId: String?) {
        synchronized(this) {
            // A null id changes nothing and posts nothing, but without a journey MUSIC_CHANGED is
            // still posted.
            musicId?.let {
                editState.journey?.let {
                    it.music = Music(musicId)
                }
                postEvent(MUSIC_CHANGED)
            }
        }
    }

    private fun unmarkRidePosition(spot: Spot) {
        ride?.let { ride ->
            val p = ride.positions.firstOrNull { it.latitude == spot.lat && it.longitude == spot.lon }
            p?.properties?.put("isSpot", false)
        }
    }

    fun reorderSpots(spots: MutableList<Spot>) {
        synchronized(this) {
            editState.journey?.let { journey ->
                editState.selectedIndex = 1
                editState.offset = 0

                // The journey row stays, while spot and story rows are replaced in the new order.
                editState.items.removeAll { it is Spot || it is ImageStory }

                spots.forEach {
                    flattenSpot(it, editState.viewMode).also { flatList ->
                        editState.items.addAll(flatList)
                        editState.offset += flatList.size
                    }
                }

                // The journey keeps the caller's list itself as its spots.
                journey.spots = spots
                postEvent(SPOT_REORDERED)
            }
        }
    }

    fun renameSpot(spotId: String, name: String) {
        synchronized(this) {
            val i = editState.items.indexOfFirst { it is Spot && TextUtils.equals(spotId, it.id) }
            if (i >= 0) {
                editState.selectedIndex = i
                // Only the spot row changes, so offset is 1.
                editState.offset = 1
                val spot = editState.items[i] as Spot
                spot.name = name

                //sync spot in journey
                findSpot(spotId)?.apply { this.name = name }

                postEvent(SPOT_RENAMED)
            }
        }
    }

    fun updateSpotLocation(spotId: String, latLng: LatLng) {
        synchronized(this) {
            val i = editState.items.indexOfFirst { it is Spot && TextUtils.equals(spotId, it.id) }
            if (i >= 0) {
                (editState.items[i] as? Spot)?.apply {
                    lat = latLng.latitude
                    lon = latLng.longitude
                }

                //sync spot in journey
                findSpot(spotId)?.apply {
                    lat = latLng.latitude
                    lon = latLng.longitude
                }

                postEvent(SPOT_LOCATION_UPDATED)
            }
        }
    }

    fun addSpotImages(spotId: String, addedImages: MutableList<Image>) {
        synchronized(this) {
            val i = editState.items.indexOfFirst { it is Spot && TextUtils.equals(spotId, it.id) }
            if (i >= 0) {
                val spot = editState.items[i] as Spot
                val addedStories = addedImages.map {
                    ImageStory(spotId = spotId, image = it)
                }

                when (editState.viewMode) {
                    MODE_DETAIL -> {
                        // New stories go after the spot's existing ones; for example, a spot at
                        // row 1 with two stories gives insertion at row 4. The size is read before
                        // the journey's list grows below, since rows and journey.spots share the
                        // same Spot instances.
                        editState.selectedIndex = i + spot.imageStories.size + 1
                        editState.offset = addedImages.size

                        editState.items.addAll(editState.selectedIndex, addedStories)
                    }

                    MODE_SIMPLE -> {
                        // Story rows are hidden, so only the spot row is refreshed.
                        editState.selectedIndex = i
                        editState.offset = 1
                    }
                }

                findSpot(spotId)?.imageStories?.addAll(addedStories)

                postEvent(IMAGE_STORY_ADDED)
            }
        }
    }

    fun removeImageStory(spotId: String, imageStory: ImageStory) {
        synchronized(this) {
            // Story rows exist only in detail mode, so in simple mode this first step finds
            // nothing.
            val selectedImageIndex = editState.items.indexOfFirst { it is ImageStory && it == imageStory }
            if (selectedImageIndex >= 0) {
                editState.selectedIndex = selectedImageIndex
                editState.offset = 1
                editState.items.removeAt(selectedImageIndex)

                postEvent(IMAGE_STORY_REMOVED)
            }

            // A second event then refreshes the spot row, whose story count changed.
            val selectedSpotIndex = editState.items.indexOfFirst { it is Spot && TextUtils.equals(spotId, it.id) }
            if (selectedSpotIndex >= 0) {
                editState.selectedIndex = selectedSpotIndex
                editState.offset = 1

                // The journey's spot loses the story only when the spot row is found.
                findSpot(spotId)?.imageStories?.remove(imageStory)

                postEvent(SPOT_CHANGED)
            }
        }
    }

    fun onSpotClicked(spot: Spot) {
        editEvents.postValue(Event(SPOT_CLICKED, spot))
    }

    fun findSpot(spotId: String): Spot? {
        return editState.journey?.let { journey ->
            journey.spots.firstOrNull { TextUtils.equals(spotId, it.id) }
        }
    }

    fun getSpotAt(i: Int): Spot? {
        // Null when no journey is loaded or the index is out of range.
        return editState.journey?.let { journey ->
            if (i in 0..journey.spots.lastIndex) journey.spots[i] else null
        }
    }

    fun updateHasMultipleSpots() {
        // Uses setValue, so this must run on the main thread; canSubmit reacts through
        // CombinedFlagObserver.
        hasMultipleSpots.value = spotCount >= 2
    }

    fun clearRideIf(clear:Boolean){
        if (clear) ride = null
    }

    private fun postEvent(event: EditJourneyEvent) {
        // The spot flag is refreshed before the event is set, and because setValue is used, every
        // caller of postEvent must be on the main thread.
        updateHasMultipleSpots()
        journeyEvents.value = Event(event, editState)
    }

    private fun flattenJourney(journey: Journey?): MutableList<Any> {
        // The journey row goes at 0, then each spot with all its stories, since a null viewMode
        // keeps stories; a null journey gives an empty list.
        return mutableListOf<Any>().apply {
            if (journey != null) {
                add(0, journey)
                journey.spots.forEach { spot ->
                    addAll(flattenSpot(spot, null))
                }
            }
        }
    }

    private fun flattenSpot(spot: Spot?, viewMode: ViewMode?): MutableList<Any> {
        return mutableListOf<Any>().apply {
            spot?.let {
                add(0, it)
                // Simple mode stops after the spot row.
                if (viewMode == MODE_SIMPLE) return@let
                addAll(it.imageStories)
            }
        }
    }

    /**
     * flag tells which source the observer watches (0 for hasMultipleSpots, 1 for isEditing), and
     * the other source is read from the model.
     */
    private class CombinedFlagObserver(private val flag: Int, private val data: MediatorLiveData<Boolean>, private val model: EditJourneyViewModel) : Observer<Boolean> {
        override fun onChanged(b: Boolean?) {
            when (flag) {
                // An unset isEditing counts as editing, so canSubmit stays false until isEditing
                // is set to false.
                0 -> data.postValue(b == true && !(model.isEditing.value ?: true))
                // For example, isEditing false with two spots posts true, and isEditing true posts
                // false; results are posted, so canSubmit changes a moment later.
                1 -> data.postValue(b == false && model.hasMultipleSpots.value == true)
            }
        }
    }

    /**
     * Failures while loading extras are only printed, and no event is posted for them.
     */
    private object ErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
