/*
 * Shows a list of trip logs and uses a satellite MapView to draw each trip's route and turn it
 * into a stored preview image, one trip at a time. When the view model's tripLogs update, the list
 * goes to the subclass and the adapter is refreshed. Missing titles are looked up from each trip's
 * first position, and the map is started. onMapReady advances snapshotIndex, and each index either
 * skips a trip that already has a preview or draws its route, waits for the map to load, saves the
 * image URI and advances again. An out-of-range index ends the chain by releasing the map.
 * googleMap, mapStarted, previewJob and snackbar are the state that these callbacks share.
 */
package com.solvino.sunray.journey.trip

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.Snackbar
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.tracker.RideTracker
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.LocaleUtils
import com.solvino.sunray.utils.ScreenUtils
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.widgets.ItemProvider
import com.solvino.sunray.widgets.SpaceItemDecoration
import com.solvino.sunray.widgets.TripGestureHelper
import com.solvino.sunray.widgets.TripHeaderItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.viewbinding.ViewBinding

/**
 * Subclasses supply the views, the adapter, the view model and the tripLogs list, which
 * onTripLogsLoaded is expected to fill. As ItemStateListener, this class answers the header
 * decoration's item and date-header queries.
 */
abstract class ListTripActivity: BaseActivity<ViewBinding>(), OnMapReadyCallback, ItemProvider.ItemStateListener {
    /**
     * The view model is created on first use of viewModel, so createViewModel does not run during
     * base-class construction, before subclass properties exist.
     */
    private val viewModelLazy = lazy { createViewModel() }
    abstract fun createViewModel(): ListTripViewModel
    /**
     * Read by index in getItem, shouldShowDateHeader and the snapshot observer; the latter two
     * cast every element they touch to TripLog.
     */
    abstract val tripLogs: List<*>
    abstract val recyclerView: RecyclerView
    abstract val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    abstract val toolbar: Toolbar?
    abstract val mapView: MapView

    protected abstract val containerView: View?

    private var snackbar: Snackbar? = null
    /**
     * Holds the most recent preview coroutine so that onDestroy can cancel it; each new snapshot
     * index overwrites it.
     */
    private var previewJob: Job? = null
    /**
     * Records whether mapView's lifecycle was started by hand, so that releaseMap tears down only
     * a started map.
     */
    private var mapStarted = false
    protected var googleMap: GoogleMap? = null
        private set

    abstract fun onTripLogsLoaded(tripLogs: List<*>)

    override val viewModel: ListTripViewModel get() = viewModelLazy.value

    /**
     * Negative positions give null; positions past the end of the list are not checked here.
     */
    override fun getItem(position: Int): Any? {
        if (position < 0) return null
        return tripLogs[position]
    }

    override fun getItemId(position: Int): String? {
        return null
    }

    /**
     * The toolbar becomes the action bar before setupToolbar styles it, and the adapter is
     * attached before observeViewModel can deliver data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    override fun onDestroy() {
        // Cancelling first stops preview work before releaseMap clears googleMap.
        previewJob?.cancel()
        releaseMap()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
        this.googleMap = googleMap
        // The preview chain starts only once googleMap is set, because the generator returns null
        // while googleMap is null.
        viewModel.advanceSnapshotIndex()
    }

    override fun onPause() {
        // The reference is dropped so that showCautionSnackbar builds a fresh snackbar next time.
        snackbar?.run {
            if (isShownOrQueued) {
                dismiss()
                snackbar = null
            }
        }
        super.onPause()
    }

    protected open fun observeViewModel() {
        // A null list is treated as empty. Each emission drives the MapView through onCreate,
        // onStart and onResume by hand and then requests the map again.
        viewModel.tripLogs.observe(this, Observer { tripLogs ->
            val list = tripLogs ?: arrayListOf()
            onTripLogsLoaded(list)
            adapter.notifyDataSetChanged()
            onTripsChanged(list, this@ListTripActivity)
            MapsInitializer.initialize(this@ListTripActivity)
            mapView.show()
            mapView.onCreate(null)
            mapView.onStart()
            mapView.onResume()
            mapStarted = true
            mapView.getMapAsync(this@ListTripActivity)
        })
        viewModel.tripLogEvent.observe(this, Observer {
            // The pair's first value is the adapter position and its second is the change payload.
            if (it != null) adapter.notifyItemChanged(it.first, it.second)
        })
        viewModel.snapshotIndex.observe(this, Observer {
            val index = it
            // With three trips, indexes 0, 1 and 2 are processed and index 3 releases the map; a
            // null or negative index also releases it.
            if (index == null || index < 0 || index >= tripLogs.size) {
                releaseMap()
                return@Observer
            }
            val tripLog = tripLogs[index] as TripLog
            // A trip that already has a preview goes straight to the next index without drawing.
            if (tripLog.previewUri != null) {
                viewModel.advanceSnapshotIndex()
                return@Observer
            }
            //Generate preview image.
            val ride = tripLog.ride ?: return@Observer
            // The GlobalScope job is not tied to the activity lifecycle; only the cancel in
            // onDestroy stops it.
            previewJob = GlobalScope.launch(Dispatchers.Main) {
                viewModel.let { viewModel ->
                    val generator = object : RideTracker.PreviewGenerator {
                        // The async block is a child of the launch job, so cancelling previewJob
                        // cancels it too; it returns null once the map has been released.
                        override fun generate(ride: Ride): Deferred<Bitmap?> = this@launch.async(Dispatchers.Main) {
                            val googleMap = googleMap ?: return@async null
                            // Clearing the map removes the previous trip's polyline before this
                            // route is drawn.
                            googleMap.clear()
                            val coordinates = ride.positions.map { LatLngUtil.getLatLng(it.latitude, it.longitude) }
                            // Draw ride to map.
                            googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                            moveCameraToBounds(coordinates, 30)
                            val polylineOptions = PolylineOptions()
                                    .addAll(coordinates)
                                    .color(Color.YELLOW)
                            googleMap.addPolyline(polylineOptions)
                            // The async result is whatever MapLoadedCallback resumes the
                            // continuation with, once the map reports that it has loaded; the
                            // suspension is cancelled along with the coroutine.
                            withContext(Dispatchers.Main) {
                                // Wait for map to load.
                                suspendCancellableCoroutine<Bitmap> { cont ->
                                    val callback = MapLoadedCallback(cont, googleMap)
                                    googleMap.setOnMapLoadedCallback(callback)
                                }
                            }
                        }
                    }
                    // The tracker turns the ride into a preview URI string using the generator.
                    // The trip is then updated and redrawn with itself as payload, and the chain
                    // moves to the next index.
                    val uriString = viewModel.rideTracker
                            .getPreviewImage(ride, generator)
                            .await()
                    tripLog.previewUri = Uri.parse(uriString)
                    adapter.notifyItemChanged(index, tripLog)
                    viewModel.advanceSnapshotIndex()
                }
            }
        })
    }

    protected open fun setupRecyclerView() {
        val recyclerView = recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing_nano)
        recyclerView.addItemDecoration(SpaceItemDecoration(0, itemSpacing))
        // The date-header decoration gets the height of the preference_layout_height dimension and
        // queries this activity through ItemStateListener.
        val headerHeight = recyclerView.resources.
                getDimensionPixelSize(R.dimen.preference_layout_height)
        val headerItemDecoration = TripHeaderItemDecoration(
                headerHeight,
                false,
                this)
        recyclerView.addItemDecoration(headerItemDecoration)
        // The gesture helper uses the header decoration to find taps and asks for the caution
        // snackbar.
        val mRecyclerListener = TripGestureHelper(recyclerView, headerItemDecoration)
        mRecyclerListener.setTripTapListener(object : TripGestureHelper.TripTapListener {
            override fun onSnackbarRequested(tripLog: Any?) {
                showCautionSnackbar(this@ListTripActivity)
            }
        })
        recyclerView.addOnItemTouchListener(mRecyclerListener)
        // Any touch on the list dismisses the snackbar. Returning false from intercept leaves the
        // touch for the items and other listeners.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
                dismissCautionSnackbar(this@ListTripActivity)
            }

            override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
                dismissCautionSnackbar(this@ListTripActivity)
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
    }

    protected open fun setupToolbar() {
        toolbar?.run {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * The MapView is shut down only if it was started; clearing googleMap makes any pending
     * preview generator return null.
     */
    protected fun releaseMap() {
        // The stop calls mirror the start order in observeViewModel.
        if (mapStarted) {
            mapView.run {
                onPause()
                onStop()
                onDestroy()
                hide()
            }
        }
        // Both are reset even when the map was never started.
        mapStarted = false
        googleMap = null
    }

    protected fun moveCameraToBounds(coordinates: List<LatLng>, padding: Int) {
        // An empty route leaves the camera where it is.
        if (coordinates.isEmpty()) return
        val latLngBounds = LatLngUtil.getLatLngBounds(coordinates)
        val margin = ScreenUtils.dp2px(this, 168f)
        val paddingLeft = ScreenUtils.dp2px(this, 168f)
        // This overload fits the bounds into a 168 by 168 dp box, with padding in raw pixels on
        // each side; the previews use 30.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,
                paddingLeft, margin, padding))
    }

    /**
     * For trips starting on dates D1, D1 and D2, headers show at positions 0 and 2. Position 0 is
     * true even for an empty list, and any other out-of-range position is false.
     */
    override fun shouldShowDateHeader(position: Int): Boolean {
        // Always display for position = 0
        if (position == 0) return true
        // Display only when the date differs from the previous trip log
        val lastPosition = tripLogs.size - 1
        if (position in 1..lastPosition) {
            val thisTripLog = tripLogs[position] as TripLog
            val thisInstant = thisTripLog.startTime.toLocalDate()
            val lastInstant = (tripLogs[position - 1] as TripLog).startTime.toLocalDate()
            return !thisInstant.isEqual(lastInstant)
        }
        return false
    }

    /**
     * Only trips whose ride title is null or empty and that have a first position are looked up,
     * using the current locale. The spot name is saved through rideTracker on the io thread when
     * the ride id is known. On the main thread it is set on the trip and emitted, which reaches
     * the adapter through tripLogEvent.
     */
    private fun resolveMissingTitles(tripLogs: List<TripLog>) {
        val lang = LocaleUtils.getLocaleString(resources)
        tripLogs.withIndex()
                .filter { TextUtils.isEmpty(it.value.ride?.title) }
                .forEach { indexOnValue ->
                    val index = indexOnValue.index
                    val tripLog = indexOnValue.value
                    val rideId = tripLog.ride?.id
                    val position = tripLog.positions.firstOrNull() ?: return@forEach
                    viewModel.fetchSpotLocation(position.latitude, position.longitude, lang)
                            .subscribeOn(Schedulers.io())
                            .map { spot ->
                                val result = spot.spotName
                                rideId?.run { viewModel.rideTracker.updateTitle(rideId, result) }
                                result
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                tripLog.title = it
                                viewModel.emitTripLog(index, tripLog)
                            }, {
                                // A failed lookup is only logged, and the trip keeps its empty
                                // title.
                                Timber.e(it)
                            })
                            .also { addToDisposables(it) }
                }
    }

    /**
     * The toolbar's navigation button acts as back.
     */
    class BackPressClickListener(private val activity: ListTripActivity) : View.OnClickListener {
        /**
         * Delegates to the activity's back handling.
         */
        override fun onClick(v: View?) = activity.onBackPressed()
    }

    companion object {
        private fun onTripsChanged(listTripLogs: List<TripLog>, activity: ListTripActivity) {
            activity.resolveMissingTitles(listTripLogs)
        }

        private fun showCautionSnackbar(activity: ListTripActivity) {
            val container = activity.containerView ?: return
            // The snackbar is created once and kept on the activity. Because it is
            // LENGTH_INDEFINITE, it stays until a touch or onPause dismisses it.
            val snackbar = activity.snackbar ?: Snackbar.make(
                    container,
                    activity.getString(R.string.text_caution_auto_delete_trip_log),
                    Snackbar.LENGTH_INDEFINITE)
                    .apply {
                        activity.snackbar = this
                    }
            // Repeated taps do not queue the snackbar again while it is showing.
            if (!snackbar.isShownOrQueued) {
                snackbar.show()
            }
        }

        private fun dismissCautionSnackbar(activity: ListTripActivity) {
            val snackbar = activity.snackbar
            if (snackbar != null && snackbar.isShownOrQueued) {
                snackbar.dismiss()
                // Clearing the field makes the next request build a new snackbar.
                activity.snackbar = null
            }
        }
    }
}
