/*
 * Shows a map for either adding a new spot to a journey or moving an existing one, with the mode
 * taken from the fragment arguments resolved by EditJourneyMapViewModel. In add mode it draws the
 * ride's path and existing spots and runs a debounced place search. Taps, searched addresses and
 * view-model events snap a single marker to the nearest path point, and the Add button then
 * inserts the spot into EditJourneyViewModel or merges its images into the previous spot. In edit
 * mode a fixed centre pin marks the spot, each camera stop reports the centre as the new location,
 * and Done writes it back. onViewCreated must set both view models before the map callback, the
 * observers and the click streams use them.
 */
package com.solvino.sunray.journey.editor

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.view.ViewGroup
import com.google.android.gms.maps.MapView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.PolyUtil
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvino.sunray.R
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.BitmapUtil
import com.solvino.sunray.utils.ImeUtils
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.MapPolyUtil
import com.solvino.sunray.utils.extension.getLatLng
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.widgets.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.parcel.Parcelize
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Implements OnMapReadyCallback so the getMapAsync call in onViewCreated delivers the map to
 * onMapReady.
 */
class EditJourneyMapFragment : MvvmFragment(), OnMapReadyCallback {

    private lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * Obtained with the activity as owner in onViewCreated; it holds the journey, its spots and
     * ride, and receives the final add, merge or location update.
     */
    private lateinit var editJourneyViewModel: EditJourneyViewModel
    /**
     * Fragment-owned map state; its isAddSpot and isEditSpot checks pick the behaviour of nearly
     * every method here.
     */
    private lateinit var editJourneyMapViewModel: EditJourneyMapViewModel
    /**
     * Kept so a second path-broken event does not stack another dialog while one is showing; the
     * dismiss callback resets it to null.
     */
    private var pathBrokenDialog: AlertDialog? = null
    private var mergingSpotsDialog: AlertDialog? = null
    /**
     * Set in onMapReady and cleared in onDestroyView, so every googleMap?. call made before the
     * map is ready or after the view is gone does nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The one marker for the snapped or searched location; it is removed before a new one is
     * added, so at most one is on the map.
     */
    private var marker: Marker? = null

    override fun getLayout() = R.layout.fragment_edit_journey_map

    /**
     * These getters look the view up on every access through requireView, so they work only while
     * the fragment has a view.
     */
    private val imgClear get() = requireView().findViewById<View>(R.id.imgClear)
    private val editSearchPlace get() = requireView().findViewById<EditText>(R.id.editSearchPlace)
    private val btnAdd get() = requireView().findViewById<View>(R.id.btnAdd)
    private val rvSearchResult get() = requireView().findViewById<RecyclerView>(R.id.rvSearchResult)
    private val searchBar get() = requireView().findViewById<View>(R.id.searchBar)
    /**
     * Uses view? instead of requireView, so it yields null rather than throwing when no view
     * exists.
     */
    private val mapView get() = view?.findViewById<MapView>(R.id.mapView)
    private val imgMapPin get() = requireView().findViewById<ImageView>(R.id.imgMapPin)
    private val layoutInfo get() = requireView().findViewById<ViewGroup>(R.id.layoutInfo)

    /**
     * Every subscription goes through addToDisposables, and all of them are created only after the
     * views and view models are set up.
     */
    private fun subscribeClicks() {
        addToDisposables(

                RxView.clicks(imgClear).subscribe {
                    hideKeyboard()
                    // hideKeyboard first moves focus to the search bar, so when that succeeds the
                    // focus filter on text changes drops this clearing edit and no empty search is
                    // sent.
                    editSearchPlace.text = SpannableStringBuilder("")
                },

                RxView.clicks(btnAdd).doOnNext { hideKeyboard() }.subscribe {
                    // createSpot may return null, in which case the click does nothing. The index
                    // is read before addSpot so both callbacks use the same position. For example,
                    // with index 3 the first callback merges the new spot's images into the spot
                    // at index 2, and the second inserts the spot at index 3.
                    editJourneyMapViewModel.createSpot()?.let { nonNullSpot ->
                        val addedSpotIndex = editJourneyMapViewModel.getAddedSpotIndex()
                        editJourneyMapViewModel.addSpot(nonNullSpot, { _ ->
                            // Merge the new spot's images into the spot before the added position
                            editJourneyViewModel.getSpotAt(addedSpotIndex - 1)?.id?.let { id ->
                                editJourneyViewModel.addSpotImages(id, nonNullSpot.imageStories.map { it.image }.toMutableList())
                            }
                            // Both outcomes leave the map screen once the journey view model has
                            // been updated.
                            activity?.onBackPressed()
                        }, { _ ->
                            editJourneyViewModel.addSpots(mutableListOf(nonNullSpot), addedSpotIndex)
                            activity?.onBackPressed()
                        })
                    }
                },

                RxView.focusChanges(editSearchPlace).subscribe { hasFocus ->
                    rvSearchResult.visibility = if (hasFocus) View.VISIBLE else View.GONE
                },

                RxTextView.afterTextChangeEvents(editSearchPlace)
                        .filter { editSearchPlace.hasFocus() }
                        .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            editJourneyMapViewModel.search(it.editable()?.toString() ?: "")
                        }

        )
    }

    /**
     * The focus change comes before hiding the keyboard so the edit text loses focus, which also
     * collapses the results list.
     */
    private fun hideKeyboard() {
        searchBar.requestFocus()
        view?.run {
            ImeUtils.hideKeyboardFrom(context, this)
        }
    }

    /**
     * The MapView's lifecycle is driven by hand from onViewCreated, so it is stopped and destroyed
     * here in reverse order. This teardown runs only when a map was delivered, since it is nested
     * inside googleMap?.run.
     */
    override fun onDestroyView() {
        googleMap?.run {
            mapView?.run {
                onPause()
                onStop()
                onDestroy()
                hide()
            }
        }
        // Cleared so that LiveData callbacks arriving after the view is gone skip the map.
        googleMap = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Released in onDestroy, not onDestroyView, so the view model's work outlives a view
        // recreation.
        editJourneyMapViewModel.release()
        super.onDestroy()
    }

    /**
     * The lint check is suppressed, but enabling the my-location layer still needs the location
     * permission at runtime.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {

        // A null map configures nothing, and the field below is then set to null as well.
        googleMap?.let { nonNullGoogleMap ->

            if (editJourneyMapViewModel.isAddSpot()) {

                nonNullGoogleMap.isMyLocationEnabled = true

                editJourneyMapViewModel.getRide()?.run {

                    // Every recorded ride position becomes a path point, while only positions
                    // flagged as spots get markers.
                    val positionLatLngList = positions?.map { LatLngUtil.getLatLng(it.latitude, it.longitude) }

                    // A position is a spot only when its properties hold a Boolean true under
                    // "isSpot"; a missing or non-Boolean value counts as false.
                    val spotLatLngList = positions?.filter { it.properties["isSpot"] as? Boolean ?: false }?.map {

                        LatLngUtil.getLatLng(it.latitude, it.longitude)

                    }

                    positionLatLngList?.run {

                        // A white 26 px line is drawn under a grey 20 px line, leaving a 3 px
                        // white edge on each side ((26 - 20) / 2).
                        nonNullGoogleMap.addPolyline(PolylineOptions().addAll(this).color(Color.WHITE).width(26f))
                        nonNullGoogleMap.addPolyline(PolylineOptions().addAll(this).color(Color.GRAY).width(20f))
                        spotLatLngList?.run {
                            for (point in this) {
                                // The descriptor is built for each spot, and a null descriptor
                                // skips that spot's marker.
                                val descriptor = BitmapUtil.getBitmapDescriptorFromVector(context, R.drawable.ic_gpin_grey)
                                descriptor?.run { nonNullGoogleMap.addMarker(MarkerOptions().position(point).icon(this)) }
                            }
                        }
                        val bounds = LatLngUtil.getLatLngBounds(this)
                        // Fits the whole ride in view with 300 px padding around the bounds.
                        nonNullGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))

                    }

                }

                // Set a listener for long clicks on a location
                nonNullGoogleMap.setOnMapLongClickListener { latLng ->
                    editJourneyMapViewModel.onMapLongClicked(latLng)
                }

                // Set a listener for clicks on the map
                nonNullGoogleMap.setOnMapClickListener { latLng ->
                    editJourneyMapViewModel.onMapClicked(latLng)
                    // A plain map tap also ends any search in progress and clears the query.
                    hideKeyboard()
                    editSearchPlace.text = SpannableStringBuilder("")
                }

            } else if (editJourneyMapViewModel.isEditSpot()) {

                // With no spot found, the bounds are expanded around LatLngUtil.getLatLng()
                // instead.
                val position = editJourneyMapViewModel.getSpot()?.let { LatLngUtil.getLatLng(it.lat, it.lon) }
                val spotBounds = LatLngUtil.expandLatlngBounds(position ?: LatLngUtil.getLatLng())
                nonNullGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(spotBounds, 300))
                // The pin stays at the map's centre, so the spot moves to wherever the map stops.
                nonNullGoogleMap.setOnCameraIdleListener {
                    // The camera target is reported through onMapClicked, so the view model stores
                    // the pin position the same way as a tap.
                    editJourneyMapViewModel.onMapClicked(nonNullGoogleMap.cameraPosition.target)
                }
            }
        }

        // Stored only after setup, so the onResume and onStop toggles act on a fully configured
        // map.
        this.googleMap = googleMap
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        // Pairs with onStop. When the first resume happens before the map is ready, onMapReady
        // enables the layer instead.
        if (editJourneyMapViewModel.isAddSpot()) googleMap?.isMyLocationEnabled = true
    }

    @SuppressLint("MissingPermission")
    override fun onStop() {
        if (editJourneyMapViewModel.isAddSpot()) googleMap?.isMyLocationEnabled = false
        super.onStop()
    }

    /**
     * The order here matters: the view models must be resolved before the toolbar, the map and the
     * observers read the mode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If activity is null here, the lateinit field stays unset and the reads just below throw.
        activity?.let { activity ->
            editJourneyViewModel = getViewModel(activity, EditJourneyViewModel::class.java)
        }

        // resolveArguments must run first because isAddSpot and isEditSpot depend on it. Add mode
        // reuses the journey's ride and loads it from the journey's rideUri only when none is held
        // yet. In edit mode, an unknown spot id leaves setupData uncalled.
        val editJourneyMapViewModel = getViewModel(this, EditJourneyMapViewModel::class.java).apply {
            resolveArguments(arguments)
            if (isAddSpot()) {
                setupData(ride = editJourneyViewModel.ride)
                if (!editJourneyViewModel.hasRide) loadRide(editJourneyViewModel.journeyEvents.value?.data?.journey?.rideUri)
            } else if (isEditSpot()) {
                val spot = editJourneyViewModel.findSpot(getSpotId())
                spot?.run { setupData(spot) }
            }
        }

        // The local val shadows the field; the field is assigned only after setup has finished.
        this.editJourneyMapViewModel = editJourneyMapViewModel
        // The toolbar belongs to the activity, so this fragment restyles it for its own mode.
        activity?.run {
            findViewById<TabLayout>(R.id.tabs).hide()
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.btn_white_backkey)
            val textTitle = findViewById<TextView>(R.id.textTitle)
            val textSubTitle = findViewById<TextView>(R.id.textSubTitle)
            val btnRight = findViewById<Button>(R.id.btnRight)
            if (editJourneyMapViewModel.isAddSpot()) {
                textTitle.text = getString(R.string.text_select_location)
                btnRight.hide()
            } else if (editJourneyMapViewModel.isEditSpot()) {
                textTitle.text = editJourneyMapViewModel.getSpot()?.name ?: ""
                textTitle.isAllCaps = false
                // The spot name shrinks from 20 sp down to 14 sp in 1 sp steps to fit the title.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textTitle, 14, 20, 1, TypedValue.COMPLEX_UNIT_SP)
                textSubTitle.show()
                textSubTitle.text = getString(R.string.text_subtitle_edit_spot_location)
                btnRight.show()
                btnRight.text = getString(R.string.text_done)
                btnRight.isEnabled = true
                btnRight.setOnClickListener {
                    // A null result skips the update, but the screen still closes.
                    editJourneyMapViewModel.updateSpotLocation()?.let { (spotId, latLng) ->
                        editJourneyViewModel.updateSpotLocation(spotId, latLng)
                    }
                    // Called on the activity, because this listener runs inside activity?.run.
                    onBackPressed()
                }
            }
        }

        // Edit mode moves the spot with the centre pin, so the search bar is hidden.
        if (editJourneyMapViewModel.isEditSpot()) {
            imgMapPin.show()
            searchBar.hide()
        } else if (editJourneyMapViewModel.isAddSpot()) {
            // Returning true for the search action consumes it; the search itself comes from the
            // debounced text stream.
            editSearchPlace.setOnEditorActionListener { _, actionId, _ ->
                actionId == EditorInfo.IME_ACTION_SEARCH
            }

            multiTypeAdapter = MultiTypeAdapter().also {
                // Address items are drawn by SearchResultBinder and saved to history when clicked;
                // String items use SearchStringBinder.
                val resultBinder = SearchResultBinder().apply { setOnClickListener { address -> editJourneyMapViewModel.saveSearchAddressToHistory(true, address) } }
                val stringBinder = SearchStringBinder()
                it.register(Address::class.java, resultBinder)
                it.register(String::class.java, stringBinder)
            }

            rvSearchResult.run {
                adapter = multiTypeAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(SpaceItemDecoration(0, resources.getDimensionPixelSize(R.dimen.spacing_xxxsmall)))
            }

            // Animates size changes of layoutInfo's children as they appear and disappear.
            layoutInfo.apply {
                layoutTransition = LayoutTransition()
                layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING)
                layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            }
        }

        // A null bundle is passed, so no saved map state is restored after recreation.
        MapsInitializer.initialize(context)
        mapView?.apply {
            onCreate(null)
            onStart()
            onResume()
            getMapAsync(this@EditJourneyMapFragment)
        }

        // These observers exist only in add mode and are bound to the fragment's lifecycle.
        if (editJourneyMapViewModel.isAddSpot()) {

            // Each emission replaces the whole list and redraws every row.
            editJourneyMapViewModel.getSearchResults().observe(this@EditJourneyMapFragment, Observer { list ->
                multiTypeAdapter.items = list
                multiTypeAdapter.notifyDataSetChanged()
            })

            editJourneyMapViewModel.getSearchedAddress().observe(this@EditJourneyMapFragment, Observer { address ->
                address?.let { moveMapCameraTo(target = it.getLatLng()) }
            })

            // A tap point moves the camera at the current zoom without placing a marker.
            editJourneyMapViewModel.getTapPoint().observe(this@EditJourneyMapFragment, Observer { data ->
                moveMapCameraTo(false, data, null, true)
            })

            // Draws the returned path in orange at 16 px, then marks the path point closest to the
            // tap, using a tolerance of 1.0. An index of -1 means no point qualified and only
            // logs.
            editJourneyMapViewModel.getPath().observe(this@EditJourneyMapFragment, Observer { data ->
                googleMap?.let { map ->
                    map.addPolyline(PolylineOptions().addAll(data).width(16f).color(Color.rgb(239, 132, 0)))
                    editJourneyMapViewModel.getTapPoint().value?.let { tapPoint ->
                        val snappedPoint = MapPolyUtil.getLocationClosestPoint(tapPoint, data, false, 1.0)
                        if (snappedPoint != -1) {
                            moveMapCameraTo(true, data[snappedPoint], null, true)
                        } else {
                            Timber.e("Closest point not found!!")
                            Timber.w("Maybe the point is not on the earth... $tapPoint")
                        }
                    }
                }
            })

            editJourneyMapViewModel.getPathBrokenEvent().observe(this@EditJourneyMapFragment, Observer { addSpotCallback ->
                addSpotCallback?.let { showPathBrokenWarning(it) }
            })

            // This relies on a selected Address, a ride and a path all being set when the event
            // fires; otherwise the cast or the !! throws.
            editJourneyMapViewModel.getSnapEvent().observe(this@EditJourneyMapFragment, Observer {
                googleMap?.run {
                    snapPinToPath(editJourneyMapViewModel.getSelectedAddress().value as Address, editJourneyMapViewModel.getRide()!!, editJourneyMapViewModel.getPath().value!!)
                }
            })

            // Each selected address goes through the on-path check before it is snapped.
            editJourneyMapViewModel.getSelectedAddress().observe(this@EditJourneyMapFragment, Observer { address ->
                address?.let { onSearchAddressSelected(it) }
            })

            editJourneyMapViewModel.getMergeSpotsEvent().observe(this@EditJourneyMapFragment, Observer { agreeToMergeCallback ->
                agreeToMergeCallback?.let { showMergingSpotsOverlay(it) }
            })

        }
        subscribeClicks()
    }

    /**
     * Without a ride there is no path to snap to, so nothing happens.
     */
    private fun onSearchAddressSelected(address: Address) {
        hideKeyboard()
        val ride = editJourneyMapViewModel.getRide() ?: return
        val points = ride.positions.map { LatLngUtil.getLatLng(it.latitude, it.longitude) }
        // Addresses within 100 meters of the path are snapped directly, others need confirmation
        if (PolyUtil.isLocationOnPath(address.getLatLng(), points, false, 100.0)) {
            snapPinToPath(address, ride, points)
        } else {
            showMergePinPointDialog(address, ride, points)
        }
    }

    private fun showMergePinPointDialog(address: Address, ride: Ride, points: List<LatLng>) {
        context?.let {
            // Declining leaves the marker and the view model unchanged.
            JourneyDialogFactory.createMergePinDialog(it) { agree -> if (agree) snapPinToPath(address, ride, points) }.show()
        }
    }

    /**
     * The marker goes on the nearest path vertex, but the camera fits the whole ride. The vertex
     * index and position are then reported to the view model.
     */
    private fun snapPinToPath(lastSelectedAddress: Address, ride: Ride, path: List<LatLng>) {
        val tapPoint = lastSelectedAddress.getLatLng()
        val snappedPoint = MapPolyUtil.getLocationClosestPoint(tapPoint, path, false)
        if (snappedPoint != -1) {
            val targetLatLng = path[snappedPoint]
            // flatMap over single-element lists gives the same list as a plain map.
            val latLons: List<LatLng> = ride.positions.flatMap { listOf(LatLngUtil.getLatLng(it.latitude, it.longitude)) }
            googleMap?.run {
                targetLatLng?.run {
                    marker?.remove()
                    marker = addMarker(MarkerOptions().position(this))
                }
                animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngUtil.getLatLngBounds(latLons), 300))
            }
            // For example, a closest index of 42 reports Event(42, path[42]).
            editJourneyMapViewModel.updateSnappedPoint(EditJourneyMapViewModel.Event(snappedPoint, path[snappedPoint]))
        } else {
            Timber.e("Closest point not found!!")
            Timber.w("Maybe the point is not on the earth... ${lastSelectedAddress.getLatLng()}")
        }
    }


    /**
     * @return true if map is ready to change its camera transform, otherwise false.
     */
    private fun moveMapCameraTo(showMarker: Boolean = false, target: LatLng = LatLngUtil.getLatLng(), zoom: Float? = null, animate: Boolean = true): Boolean {
        googleMap?.let { googleMap ->
            if (showMarker) {
                marker?.remove()
                marker = googleMap.addMarker(MarkerOptions().position(target))
            }
            val zoom = zoom ?: googleMap.cameraPosition.zoom
            if (animate) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
            }
            return true
        } ?: return false
    }

    private fun showMergingSpotsOverlay(agreeToMergeCallback: (Unit?) -> Unit) {
        // A new dialog is built only when none is showing, so repeated events show it once.
        if (mergingSpotsDialog == null || mergingSpotsDialog?.isShowing != true) {
            context?.run {
                // The first callback dismisses the dialog and clears the field; the second runs
                // the merge only when the user agrees.
                mergingSpotsDialog = JourneyDialogFactory.createMergeSpotsDialog(this, { mergingSpotsDialog?.run { dismiss() }; mergingSpotsDialog = null }, { agree -> if (agree) agreeToMergeCallback(null) })
            }
            mergingSpotsDialog?.run { show() }
        }
    }

    private fun showPathBrokenWarning(addSpotCallback: (Unit?) -> Unit) {
        if (pathBrokenDialog == null || pathBrokenDialog?.isShowing != true) {
            context?.run {
                // The same single-dialog pattern as above; addSpotCallback runs only on agreement.
                pathBrokenDialog = JourneyDialogFactory.createPathBrokenDialog(this, JourneyDialogFactory.PathBrokenType.SPOT_MAP_ADD, { pathBrokenDialog?.run { dismiss() }; pathBrokenDialog = null }, { agree -> if (agree) addSpotCallback(null) })
                pathBrokenDialog?.run { show() }
            }
        }
    }

    @Parcelize
    enum class EditType : Parcelable {
        TYPE_ADD_SPOT, TYPE_EDIT_SPOT
    }
}
