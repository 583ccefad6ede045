package com.solvino.sunray.journey.editor

import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.solvino.sunray.R
import com.solvino.sunray.journey.RideFetcher
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.LocationUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale
import java.util.UUID

/**
 * The map screen of the journey editor. In add-spot mode a place is picked (searched, or pressed
 * on the map), snapped onto the ride's path and made a new spot; in edit-spot mode the spot is
 * moved to where the map's pin points.
 */
class EditJourneyMapViewModel : BaseViewModel() {

    /**
     * A point of the ride's path: its index in the path and its coordinate.
     */
    data class Event(val index: Int, val latLng: LatLng)

    private var editType: EditJourneyMapFragment.EditType? = null
    private var spotId = ""
    private var ride: Ride? = null
    private var spot: Spot? = null
    private var snappedPoint: Event? = null
    private val history = mutableListOf<Address>()

    private val searchResults = MutableLiveData<List<Any>>()
    private val searchedAddress = MutableLiveData<Address>()
    private val selectedAddress = MutableLiveData<Address>()
    private val tapPoint = MutableLiveData<LatLng>()
    private val path = MutableLiveData<List<LatLng>>()
    private val pathBrokenEvent = MutableLiveData<((Unit?) -> Unit)?>()
    private val snapEvent = MutableLiveData<Event>()
    private val mergeSpotsEvent = MutableLiveData<((Unit?) -> Unit)?>()

    fun getSearchResults(): LiveData<List<Any>> = searchResults
    fun getSearchedAddress(): LiveData<Address> = searchedAddress
    fun getSelectedAddress(): LiveData<Address> = selectedAddress
    fun getTapPoint(): LiveData<LatLng> = tapPoint
    fun getPath(): LiveData<List<LatLng>> = path
    fun getPathBrokenEvent(): LiveData<((Unit?) -> Unit)?> = pathBrokenEvent
    fun getSnapEvent(): LiveData<Event> = snapEvent
    fun getMergeSpotsEvent(): LiveData<((Unit?) -> Unit)?> = mergeSpotsEvent

    fun resolveArguments(arguments: Bundle?) {
        editType = arguments?.getParcelable("extra_edit_type")
        spotId = arguments?.getString("extra_spot_id") ?: ""
    }

    fun isAddSpot() = editType == EditJourneyMapFragment.EditType.TYPE_ADD_SPOT

    fun isEditSpot() = editType == EditJourneyMapFragment.EditType.TYPE_EDIT_SPOT

    fun getSpotId() = spotId

    fun getRide() = ride

    fun getSpot() = spot

    fun setupData(ride: Ride?) {
        this.ride = ride
        ride?.let { path.value = it.positions.map { p -> LatLngUtil.getLatLng(p.latitude, p.longitude) } }
    }

    fun setupData(spot: Spot) {
        this.spot = spot
        tapPoint.value = LatLngUtil.getLatLng(spot.lat, spot.lon)
    }

    /**
     * Fetches the journey's recorded ride (GeoJSON at rideUri) when the editor holds none.
     */
    fun loadRide(rideUri: Uri?) {
        val url = rideUri?.takeIf { it != Uri.EMPTY }?.toString() ?: return
        addToDisposables(
            RideFetcher.fetch(Uri.parse(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setupData(it) }, { Timber.e(it) })
        )
    }

    /**
     * An empty text lists the places chosen before; otherwise the places matching the text.
     */
    fun search(text: String) {
        if (text.isBlank()) {
            searchResults.value = if (history.isEmpty()) emptyList()
            else listOf<Any>(resources.getString(R.string.title_history)) + history
            return
        }
        addToDisposables(
            Observable.fromCallable { Geocoder(application, Locale.getDefault()).getFromLocationName(text, 10) ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchResults.value = it }, { Timber.e(it) })
        )
    }

    fun saveSearchAddressToHistory(save: Boolean, address: Address) {
        if (save) {
            history.removeAll { it.latitude == address.latitude && it.longitude == address.longitude }
            history.add(0, address)
            if (history.size > 10) history.removeAt(history.lastIndex)
        }
        searchResults.value = emptyList()
        searchedAddress.value = address
        selectedAddress.value = address
    }

    /**
     * A long press picks the pressed place, as if it had been searched.
     */
    fun onMapLongClicked(latLng: LatLng) {
        tapPoint.value = latLng
        selectedAddress.value = Address(Locale.getDefault()).apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
    }

    fun onMapClicked(latLng: LatLng) {
        tapPoint.value = latLng
        searchResults.value = emptyList()
    }

    fun updateSnappedPoint(point: Event) {
        snappedPoint = point
        snapEvent.value = point
    }

    /**
     * The new spot at the snapped point of the path, named after the chosen place.
     */
    fun createSpot(): Spot? {
        val point = snappedPoint ?: return null
        val address = selectedAddress.value
        return Spot(
            id = UUID.randomUUID().toString(),
            name = address?.featureName ?: address?.getAddressLine(0) ?: "",
            lat = point.latLng.latitude,
            lon = point.latLng.longitude,
            date = ride?.positions?.getOrNull(point.index)?.timestamp ?: System.currentTimeMillis(),
            imageStories = mutableListOf<ImageStory>()
        )
    }

    /**
     * The spots keep the ride's order, so the new spot goes after every spot met before it on the
     * path.
     */
    fun getAddedSpotIndex(): Int {
        val index = snappedPoint?.index ?: return 0
        return ride?.positions?.take(index)?.count { it.properties["isSpot"] as? Boolean ?: false } ?: 0
    }

    /**
     * A spot within 200 m of another along the ride is offered to merge into it (mergeCallback);
     * without a ride the journey's path breaks (the warning runs addCallback); otherwise the spot
     * is added (addCallback) and its position marked on the ride.
     */
    fun addSpot(spot: Spot, mergeCallback: (Unit?) -> Unit, addCallback: (Unit?) -> Unit) {
        val ride = ride
        if (ride == null) {
            pathBrokenEvent.value = addCallback
            return
        }
        val nearSpot = ride.positions.any {
            (it.properties["isSpot"] as? Boolean ?: false) &&
                LocationUtil.distanceBetween(it.latitude, it.longitude, spot.lat, spot.lon) < 200.0
        }
        if (nearSpot && getAddedSpotIndex() > 0) {
            mergeSpotsEvent.value = mergeCallback
        } else {
            snappedPoint?.let { ride.positions.getOrNull(it.index)?.properties?.put("isSpot", true) }
            addCallback(null)
        }
    }

    /**
     * The spot's new place: where the map's pin points, by id.
     */
    fun updateSpotLocation(): Pair<String, LatLng>? = tapPoint.value?.let { Pair(spotId, it) }

    fun release() {
        pathBrokenEvent.value = null
        mergeSpotsEvent.value = null
    }
}
