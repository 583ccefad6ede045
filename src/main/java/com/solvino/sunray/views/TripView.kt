/*
 * Shows a map with a route overlay on top, either animated section by section or as a one-shot
 * snapshot. initMapView starts the map lifecycle and builds a SectionalizeHelpImpl from theSpots
 * and theRide. Its sectionalized output is combined with a map-ready signal, and once both exist
 * each section goes to the overlay and, in animation mode, its bounds are recorded.
 * prepareTripView and toSection move the camera between the recorded bounds and reset the
 * overlay's dash so a section can be redrawn. In snapshot mode the camera is fitted to the whole
 * route and the loaded map is captured as a bitmap for onTripViewDrawCompletedListener.
 */
package com.solvino.sunray.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.solvino.sunray.R
import com.solvino.sunray.anim.AnimatorFactoryListener.AnimatorType
import com.solvino.sunray.anim.SectionalizeHelpImpl
import com.solvino.sunray.anim.SectionalizeHelpImpl.JourneyDrawingType
import com.solvino.sunray.databinding.LayoutTripViewBinding
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.LocationUtil
import com.solvino.sunray.utils.ScreenUtils
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.utils.extension.shadow
import com.solvino.sunray.views.TripOverlayView.TranslateDirection
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import kotlin.math.sqrt

class TripView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), OnMapReadyCallback {
    /**
     * Emits false on subscription and later true once sections are projected, or false on error.
     * The emitter is captured per subscription, so only the latest subscriber receives further
     * values.
     */
    var coordinatesProcessedObservable: Observable<Boolean>? = Observable.create { emitter ->
        coordinatesProcessedEmitter = emitter
        emitter.onNext(false)
    }
    private var coordinatesProcessedEmitter: Emitter<Boolean>? = null

    enum class TripViewType {
        TYPE_ANIMATION,
        TYPE_SNAPSHOT
    }

    /**
     * Switching to snapshot stops the overlay from moving the map; switching back does not restore
     * it.
     */
    var viewType: TripViewType = TripViewType.TYPE_ANIMATION
        set(value) {
            field = value
            if (isSnapshotType()) {
                theTripOverlayView?.shouldMapMove = false
            }
        }

    fun isAnimationType() : Boolean {
        return this.viewType == TripViewType.TYPE_ANIMATION
    }
    fun isSnapshotType(): Boolean {
        return this.viewType == TripViewType.TYPE_SNAPSHOT
    }
    private var _spots = listOf<Spot>()
    /**
     * Captures its emitter when prepareSectionalizeHelper subscribes through combineLatest, then
     * emits false until onMapReady pushes true. If the map became ready before that subscription,
     * the emitter would still be null and the true would be lost.
     */
    private val mapReadyObservable: Observable<Boolean> =Observable.create { emitter ->
        mapReadyEmitter = emitter
        emitter.onNext(false)
    }
    private var mapReadyEmitter: Emitter<Boolean>? = null
    private var sectionalizeHelper: SectionalizeHelpImpl? = null
    private var sectionOfLatLngs = listOf<List<Pair<LatLng, Boolean>>>()

    /**
     * Holds one bounds entry per section, in section order, filled only in animation mode;
     * moveToBound indexes into it directly.
     */
    private val sectionBoundList = mutableListOf<LatLngBounds>()
    private var binding : LayoutTripViewBinding = LayoutTripViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var _overlayView: TripOverlayView? = binding.tripOverlayView
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    
    private val mapView get() = binding.mapView

    private var _onTripViewDrawCompletedListener: ((Bitmap)-> Unit)? = null
    var onTripViewDrawCompletedListener: ((Bitmap) -> Unit)?
        set(value) {
            _onTripViewDrawCompletedListener = value
        }
        get() = _onTripViewDrawCompletedListener


    private var _currentSectionIndex = 0
    /**
     * Setting this keeps the overlay's section index in step with the view's.
     */
    var currentSectionIndex: Int
        get() = _currentSectionIndex
        set(newIndexValue) {
            _currentSectionIndex = newIndexValue
            _overlayView?.currentSectionIndex = newIndexValue
        }

    var theTripOverlayView: TripOverlayView? = null
        get() = this._overlayView
        set(overlayView) {
            field = overlayView
        }

    /**
     * Read by prepareSectionalizeHelper and by the snapshot fallback in onMapReady, so it needs a
     * value before initMapView runs; an empty list throws.
     */
    var theSpots: List<Spot>
        get () = this._spots
        set (newSpots) {
            if (newSpots.isEmpty()) {
                throw RuntimeException("Spots shall not be empty in any situation.")
            }
            this._spots = newSpots
            Timber.d("Got ${this._spots.size} spots")
        }

    var theRide: Ride? = null
        set(ride) {
            field = ride
        }

    private var map: GoogleMap? = null
    /**
     * Records that onCreate ran, so destroyMapView tears the view down even if onMapReady never
     * arrived.
     */
    private var mapViewCreated = false
    var previousAnimationValue = 0f
    var firstSectionSpotIndex = 0
    /**
     * Runs only while no map is held. The sectionalize subscription is set up before getMapAsync,
     * so the map-ready emitter exists by the time onMapReady fires. MapView needs its lifecycle
     * methods forwarded by hand, so it is driven through create, start and resume here.
     */
    fun initMapView() {
        if (map == null) {
            this.mapView?.let { theMapView ->
                theMapView.show()
                prepareSectionalizeHelper()

                Timber.d("======> initMapView")
                MapsInitializer.initialize(theMapView.context)
                theMapView.onCreate(null)
                mapViewCreated = true
                theMapView.onStart()
                theMapView.onResume()
                theMapView.getMapAsync(this)
            }
        }
    }

    fun destroyMapView() {
        // Stops the MapView in reverse order of initMapView, then clears both flags so initMapView
        // can run again.
        if (map != null || mapViewCreated) {
            mapView?.let {
                it.onPause()
                it.onStop()
                it.onDestroy()
                it.shadow()
            }
        }
        map = null
        mapViewCreated = false
    }

    private var preparedSection = -1
    /**
     * Nulling the emitter silences later results from the still-pending sectionalize pipeline
     * before its subscription is cleared.
     */
    fun deinit() {
        coordinatesProcessedEmitter = null
        coordinatesProcessedObservable = null
        Timber.d("======> deinit")
        destroyMapView()
        compositeDisposable?.clear()
    }

    fun animateMap(direction: TranslateDirection, scale: Float) {
        map?.moveCamera(
            CameraUpdateFactory.scrollBy(
                direction.directionX * (scale - previousAnimationValue) * 0f,
                direction.directionY * (scale - previousAnimationValue) * 0f
            ))
        // Zooms by one tenth of the change in scale since the last call; for example, going from
        // 0.2 to 0.7 zooms in by 0.05 levels. Storing the value makes repeated calls incremental.
        map?.moveCamera(
            CameraUpdateFactory.zoomBy((scale - previousAnimationValue) * 0.1f)
        )
        previousAnimationValue = scale
    }

    /**
     * preparedSection holds the section whose camera and overlay were last reset, or -1 for none.
     * An explicit resetSpotIndex is turned into a section by subtracting firstSectionSpotIndex,
     * e.g. spot 3 with an offset of 1 gives section 2. Otherwise an unprepared current section is
     * prepared, a finished Trip animation advances one section, a null previous type forces the
     * current section to be prepared again, and a null next type only marks nothing prepared.
     */
    fun prepareTripView(previousAnimatorType: AnimatorType?,
                        currentType: AnimatorType?,
                        nextType: AnimatorType?,
                        resetSpotIndex: Int?) {
        Timber.d("previousAnimatorType: $previousAnimatorType, currentType: $currentType, nextType: $nextType")
        if (resetSpotIndex != null) {
            toSection(resetSpotIndex - this.firstSectionSpotIndex)
        } else {
            if (currentSectionIndex != preparedSection) {
                toSection(currentSectionIndex)
            } else if (previousAnimatorType == AnimatorType.Trip) {
                toSection(currentSectionIndex + 1)
            }

            else if (previousAnimatorType == null) {
                preparedSection = -1
                toSection(currentSectionIndex)
            }
            else if (nextType == null) {
                preparedSection = -1
            }
        }
    }

    /**
     * Resets the animation state and hides the current section's foreground path.
     */
    private fun resetViews() {
        previousAnimationValue = 0f
        alpha = 1f
        _overlayView?.apply {
            resetAnimationProperty()
            pathMeasureList[currentSectionIndex]?.let { pathMeasure: PathMeasure ->
                val pathLength = pathMeasure.length
                // A dash of length 0 followed by a gap of the full path length draws none of the
                // path, so it can be revealed later by changing the dash.
                paintForeground.pathEffect = DashPathEffect(floatArrayOf(0f, pathLength), pathLength)
            }
            invalidate()
        }
    }

    /**
     * Out-of-range indexes are ignored, so advancing past the last section does nothing.
     */
    private fun toSection(sectionIndex: Int) {
        Timber.d("sectionIndex: $sectionIndex")
        if (sectionIndex > sectionOfLatLngs.lastIndex) return
        if (sectionIndex < 0) return

        _currentSectionIndex = sectionIndex
        _overlayView?.currentSectionIndex = sectionIndex

        Timber.d("=====> Move map to section #$currentSectionIndex")
        this.moveToBound(sectionIndex = currentSectionIndex, 80, false)
        this.preparedSection = this.currentSectionIndex
        resetViews()
    }

    /**
     * In animation mode, the bounds are appended rather than set, so calls must run in index order
     * on a cleared sectionBoundList for list positions to match section indexes.
     */
    private fun projectSectionOntoMap(sectionIndex: Int) {
        Timber.d("projectSectionOntoMap, sectionIndex: $sectionIndex")

        map?.let { myMap ->
            // put section on map
            // sectionOfLatLngs[index] is a section, and sectionSublist is list of LatLng in that section
            if (isAnimationType()) {
                val sectionSublist = sectionOfLatLngs[sectionIndex].map { pair -> pair.first }
                val sectionLatLngBound = LatLngBounds.builder()
                sectionSublist.forEach { latLng ->
                    sectionLatLngBound.include(latLng)
                }
                sectionBoundList.add(sectionLatLngBound.build())
                moveToBound(sectionIndex = sectionIndex, 80, animated = false)
            }

            _overlayView?.let { theOverlay ->
                theOverlay.sectionCount = sectionOfLatLngs.size
                theOverlay.journeyJourneyDrawingType = sectionalizeHelper?.getJourneyDrawingType()
                // The overlay receives the whole section list and the map, and projects the given
                // section itself.
                theOverlay.processSectionOfLatLngs(sectionIndex, sectionOfLatLngs, myMap)
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, R.raw.mapstyle))

        this@TripView.map = googleMap
        if (isSnapshotType()) {
            googleMap.uiSettings.isMapToolbarEnabled = false

            // Fits the camera to the ride's recorded positions if a ride is set, otherwise to the
            // spots.
            val latLngList = theRide?.let {
                it.positions.map { latLng -> LatLngUtil.getLatLng(latLng.latitude, latLng.longitude) }
            } ?: run {
                theSpots.map { spot -> LatLngUtil.getLatLng(spot.lat, spot.lon) }
            }

            val mapPadding = ScreenUtils.dp2px(context, 80f)
            val latLngBound = LatLngUtil.getLatLngBounds(latLngList)
            // d is the distance between the corners of the route's bounds.
            val d = LocationUtil.distanceBetween(latLngBound.northeast.latitude, latLngBound.northeast.longitude,
                latLngBound.southwest.latitude, latLngBound.southwest.longitude)
            // Routes whose corner distance is below sqrt(5000), about 70.7, get a fixed expansion
            // of 25.0 around the center.
            if (d < sqrt(5000.0)) {
                val boundExpanded = LatLngUtil.expandLatlngBounds(latLngBound.center, 25.0)
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(boundExpanded, this.width, this.height, mapPadding)
                )
            } else {
                // Larger routes expand by d / sqrt(2) / 2 * 1.1; for d = 1000 that gives about
                // 388.9.
                val theLat = d / sqrt(2.0) / 2 * 1.1
                val boundExpanded = LatLngUtil.expandLatlngBounds(latLngBound.center, theLat)
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(boundExpanded, this.width, this.height, mapPadding)
                )
            }
        }

        // The snapshot is taken only after the map has finished loading, so the bitmap includes
        // the rendered tiles; a null bitmap is dropped silently.
        googleMap.setOnMapLoadedCallback {
            Timber.d("=====> Map Loaded.")

            if (isSnapshotType()) {
                googleMap.snapshot { bitmap ->
                    bitmap?.let {
                        this@TripView._onTripViewDrawCompletedListener?.let { theOnTripViewDrawCompletedListener ->
                            theOnTripViewDrawCompletedListener(it)
                        }
                    }
                }
            }
        }

        // Keeps the overlay's projected path aligned with the map whenever the camera moves.
        googleMap.setOnCameraMoveListener {
            this.theTripOverlayView?.onMapMoved(googleMap)
        }

        // Completing the stream lets combineLatest complete once sectionalizing also completes,
        // which triggers the onComplete handler below.
        mapReadyEmitter?.let {
            it.onNext(true)
            it.onComplete()
            Timber.d("=====> onNext(true)")
        }
    }

    fun moveToBound(sectionIndex: Int, padding: Int, animated: Boolean) {
        if (map == null) {
            return
        }
        // Throws if sectionIndex has no recorded bounds, e.g. in snapshot mode, where none are
        // added.
        val bound = sectionBoundList[sectionIndex]
        val mapPadding = ScreenUtils.dp2px(context, padding.toFloat())
        if (animated) {
            // Animates over 2000 ms with no completion callback.
            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bound, this.width, this.height, mapPadding), 2000, null
            )
        }
        else {
            map?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(bound, this.width, this.height, mapPadding)
            )
        }
    }

    private fun prepareSectionalizeHelper() {
        Timber.d("======> prepareSectionalizeHelper")
        // The helper is rebuilt from the spots and ride set at this moment, so later changes to
        // them are not picked up until initMapView runs again.
        val theSectionalizeHelper = SectionalizeHelpImpl(spots = theSpots, ride = theRide)
        sectionalizeHelper = theSectionalizeHelper
        theSectionalizeHelper.init()
        Observable.combineLatest(
            mapReadyObservable,
            theSectionalizeHelper.sectionalize(),
            { isMapReady, sectionalizedData ->
                if (isMapReady) {
                    if (sectionalizedData.isNotEmpty() ) {

                        if (theSectionalizeHelper.getJourneyDrawingType() == JourneyDrawingType.APPEND_LAST_SECTION ||
                            theSectionalizeHelper.getJourneyDrawingType() == JourneyDrawingType.EXACTLY) {
                            // With APPEND_LAST_SECTION or EXACTLY, the first section starts at
                            // spot 1, so prepareTripView subtracts 1 from spot indexes; every
                            // other type uses 0.
                            this.firstSectionSpotIndex = 1
                        } else if (theSectionalizeHelper.getJourneyDrawingType() == JourneyDrawingType.APPEND_FIRST_SECTION ||
                            theSectionalizeHelper.getJourneyDrawingType() == JourneyDrawingType.APPEND_BOTH_END) {
                            this.firstSectionSpotIndex = 0
                        } else {
                            this.firstSectionSpotIndex = 0
                        }
                        Timber.d("=====> All 2 criteria are matched!")
                        sectionalizedData
                    } else {
                        Timber.d("=====> Not all 2 criteria are matched!")
                        mutableListOf<List<Pair<LatLng, Boolean>>>()
                    }
                } else {
                    Timber.d("=====> Not all 2 criteria are matched!")
                    mutableListOf<List<Pair<LatLng, Boolean>>>()
                }
            }
        )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { list ->
                if (list.isNotEmpty()) {
                    // Bounds and overlay are cleared before projecting, so a repeated emission
                    // does not pile up stale sections.
                    sectionOfLatLngs = list
                    sectionBoundList.clear()
                    theTripOverlayView?.clear()

                    if (isSnapshotType()) {
                        // A snapshot projects only the last section.
                        projectSectionOntoMap(sectionIndex = sectionOfLatLngs.lastIndex)
                    } else {
                        // put entire route on map
                        if (sectionOfLatLngs.lastIndex >= 0) {
                            for (index in 0 .. sectionOfLatLngs.lastIndex) {
                                projectSectionOntoMap(sectionIndex = index)
                            }
                        }
                    }

                    // Starts at the first section, through the setter so the overlay follows.
                    currentSectionIndex = 0
                    theTripOverlayView?.currentSectionIndex = 0

                    Timber.d("=====> ")
                    Timber.d("=====> ")
                    Timber.d("=====> ")
                    Timber.d("=====> ALL FEATURES ARE SECTIONALIZED <=====")
                    Timber.d("=====> ")
                    Timber.d("=====> ")
                    Timber.d("=====> ")
                    coordinatesProcessedEmitter?.onNext(true)
                }
            },
            { error ->
                Timber.e("=====> Failed to processCoordinates: $error")
                // A failure reports false but does not complete coordinatesProcessedObservable.
                coordinatesProcessedEmitter?.onNext(false)
            },
            {
                Timber.d("=====> onComplete")
                // The view is shown only after both the map-ready and sectionalize streams have
                // completed.
                if (isSnapshotType()) {
                    this.show()
                }
                coordinatesProcessedEmitter?.onComplete()
            },
            { d -> compositeDisposable?.add(d) }
        )
    }
}
