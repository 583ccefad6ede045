/*
 * Draws trip route sections over a Google Map as stroked paths with start, end and numbered spot
 * markers, and keeps that drawing aligned with the map camera by translating and scaling the view
 * itself rather than redrawing. Each processSectionOfLatLngs call projects the lat/lngs to screen
 * points and appends, for one section, its path, a path of all earlier sections, its accumulated
 * spot points, its direction and the camera zoom at that time. onDraw draws the entries at
 * currentSectionIndex and, via drawMarkers, calls onMapMoved, which turns camera pans into
 * translation deltas and zoom changes into scale. Until the section at sectionCount - 1 is
 * processed, animateMap drives translation and scale from an outside animation value; after that,
 * onMapMoved does. clear and resetAnimationProperty undo this state.
 */
package com.solvino.sunray.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPointStyle
import com.solvino.map.utils.ImageUtils
import com.solvino.sunray.R
import com.solvino.sunray.anim.SectionalizeHelpImpl.JourneyDrawingType
import com.solvino.sunray.anim.Utils

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.pow

import timber.log.Timber

class TripOverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Keeps only the sign of each axis, so (-250, 30) becomes (-1, 1) and (0, 7) becomes (0, 1).
     */
    class TranslateDirection(directionX: Int, directionY: Int) {
        // only the sign of each axis is kept
        var directionX: Int = when {
            directionX > 0 -> 1
            directionX < 0 -> -1
            else -> 0
        }
        var directionY: Int = when {
            directionY > 0 -> 1
            directionY < 0 -> -1
            else -> 0
        }
    }

    /**
     * Strokes the current section's path; zoom and animateMap overwrite its width with scale * 8.
     */
    val paintForeground = Paint()
    /**
     * Copy of paintForeground used for the earlier sections drawn beneath the current one; its
     * stroke width is rescaled together with paintForeground.
     */
    private val accumulatedPaintForeground: Paint
    /**
     * One screen-space path per processed section, fixed with the projection at processing time;
     * read at currentSectionIndex.
     */
    private val pathList = mutableListOf<Path>()
    /**
     * Entry k holds the paths of sections 0 to k-1 combined, so entry 0 is an empty Path.
     */
    private val accumulatedPathList = mutableListOf<Path>()
    // spot points are list of points, each item are serial points per each route section
    var accumulatedSpotPointsList = mutableListOf<List<Point>>()
    // route info
    var sectionCount = 0
    /**
     * Per processed section, the sign of the move from its first to its last spot point.
     */
    var sectionDirectionList = mutableListOf<TranslateDirection>()
    /**
     * Picks which entry of each per-section list is drawn and which zoom anchor is used; it must
     * be below the number of processed sections or drawing and zooming throw.
     */
    var currentSectionIndex = 0
    // markers
    private var startBitmap: Bitmap?
    private var endBitmap: Bitmap?
    private var spotBitmap: Bitmap?
    private var defaultBitmap: Bitmap
    /**
     * Half sizes centre each bitmap horizontally on its point; the fallbacks 36 and 48 are half of
     * the 72 x 96 size the bitmaps are scaled to.
     */
    private var startBitmapWidthInHalf: Float
    private var endBitmapWidthInHalf: Float
    private var spotBitmapWidthInHalf: Float
    private var spotBitmapHeightInHalf: Float
    /**
     * White 40px text for the spot numbers drawn inside each spot marker.
     */
    private val spotIndexPaint: Paint
    // map move/zoom effect
    private var projection: Projection? = null
    /**
     * Projected view centre from the previous onMapMoved call, used to measure how far the map
     * panned since then.
     */
    private var previousCenterPoint: Point? = null
    private var centerPoint: Point? = null
    /**
     * Geographic location under the view centre when the last section was processed; reprojecting
     * it shows where that spot has moved on screen.
     */
    private var centerLatLng: LatLng? = null
    private var googleMap: GoogleMap? = null
    private var theCamPosition: CameraPosition? = null

    /**
     * Both flags stay false until the last section is processed, and clear resets them; while
     * either is false animateMap moves the view, and once both are true onMapMoved does.
     */
    private var isNeedToTranslateOnMapMove = false
    private var isNeedToScaleOnMapMove = false
    /**
     * Starting at -1 makes the first camera reading count as a zoom change.
     */
    private var previousZoomLevel = -1f
    private var isZooming = false
    /**
     * Camera zoom recorded at each processSectionOfLatLngs call, in call order; zoom scales
     * relative to the entry at currentSectionIndex.
     */
    private val zoomAnchorList = mutableListOf<Float>()
    /**
     * When false, neither drawMarkers nor processSectionOfLatLngs calls onMapMoved, so the overlay
     * no longer follows the camera.
     */
    var shouldMapMove = true

    var journeyJourneyDrawingType: JourneyDrawingType? = JourneyDrawingType.UNDEFINED
        set(newType) {
            field = newType
        }

    private var parentCanvas: Canvas? = null

    init {
        // Styled attributes are read inside try so the TypedArray is recycled in finally even if
        // loading a bitmap throws.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TripOverlayView)
        try {
            val pathForegroundColor = array.getColor(
                R.styleable.TripOverlayView_tov_path_foreground_color,
                ContextCompat.getColor(context, R.color.trip_path_foreground_color)
            )
            // Default stroke width of 8; zoom and animateMap later set widths to scale * 8
            // whatever this attribute was.
            val pathStrokeWidth = array.getFloat(R.styleable.TripOverlayView_tov_path_stroke_width, 8f)

            paintForeground.apply {
                style = Paint.Style.STROKE
                strokeWidth = pathStrokeWidth
                color = pathForegroundColor
                isAntiAlias = true
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND

            }
            // Starts from the same colour, width, join and cap as paintForeground.
            accumulatedPaintForeground = Paint(paintForeground)

            val vectorStartBitmap =
                ImageUtils.getBitmapFrom(context, array.getResourceId(R.styleable.TripOverlayView_tov_start_icon, R.drawable.ic_startpoint))
            // Marker drawables are scaled to 72 x 96 px, and the source bitmap is recycled right
            // after scaling.
            startBitmap = Bitmap.createScaledBitmap(
                vectorStartBitmap,
                48 + 24,
                64 + 32,
                false
            ).also {
                // keep only 1 bitmap reference
                vectorStartBitmap.recycle()
            }

            val vectorEndBitmap = ImageUtils.getBitmapFrom(
                context,
                array.getResourceId(R.styleable.TripOverlayView_tov_end_icon, R.drawable.ic_destination_near)
            )
            endBitmap = Bitmap.createScaledBitmap(
                vectorEndBitmap,
                48 + 24,
                64 + 32,
                false
            ).also {
                // keep only 1 bitmap reference
                vectorEndBitmap.recycle()
            }

            val vectorSpotBitmap =
                ImageUtils.getBitmapFrom(context, array.getResourceId(R.styleable.TripOverlayView_tov_spot_icon, R.drawable.ic_waypoint_primary))
            spotBitmap = Bitmap.createScaledBitmap(
                vectorSpotBitmap,
                48 + 24,
                64 + 32,
                false
            ).also {
                // keep only 1 bitmap reference
                vectorSpotBitmap.recycle()
            }
            defaultBitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_4444)

            // prepare for bitmap drawing
            spotBitmapWidthInHalf = spotBitmap?.run { (width / 2).toFloat() } ?: 36f
            spotBitmapHeightInHalf = spotBitmap?.run { (height / 2).toFloat() } ?: 48f

            startBitmapWidthInHalf = startBitmap?.run { (width / 2).toFloat() } ?: 36f
            endBitmapWidthInHalf = endBitmap?.run { (width / 2).toFloat() } ?: 36f

            spotIndexPaint = Paint().apply {
                color = Color.WHITE
                textSize = 40f
                isAntiAlias = true
                style = Paint.Style.FILL
            }
        } finally {
            array.recycle()
        }
    }

    /**
     * Set only when the last section is processed and cleared by clear; it also serves as the lock
     * in onMapMoved.
     */
    private val isPathSetup = AtomicBoolean(false)
    /**
     * One PathMeasure per processed section, built from that section's path.
     */
    var pathMeasureList = mutableListOf<PathMeasure>()
    /**
     * Last scale value handled by animateMap while it was in control.
     */
    var previousAnimationValue = 0f

    fun clear() {
        // Drops the stored route so the next onDraw shows nothing, and stops map-move handling
        // until the last section is processed again.
        pathList.clear()
        accumulatedPathList.clear()
        accumulatedSpotPointsList.clear()
        pathMeasureList.clear()
        sectionDirectionList.clear()
        zoomAnchorList.clear()
        // Turning path setup off makes zoom return early and onMapMoved skip its transforms until
        // the last section is processed again.
        isPathSetup.compareAndSet(true, false)
        isNeedToTranslateOnMapMove = false
        isNeedToScaleOnMapMove = false
        invalidate()
    }

    /**
     * Paths are drawn before markers so the markers sit on top, and drawing the markers first lets
     * onMapMoved update translation and scale.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        parentCanvas = canvas

        this@TripOverlayView.drawRoute(canvas)
        this@TripOverlayView.drawMarkers(canvas)
    }

    /**
     * Draws the earlier sections with the accumulated paint, then the current section on top of
     * them.
     */
    private fun drawRoute(canvas: Canvas) {
        if (accumulatedPathList.isNotEmpty()) {
            val accumulatedPath = accumulatedPathList[currentSectionIndex]
            accumulatedPath?.let {
                canvas.drawPath(it, accumulatedPaintForeground)
            }
        }
        if (pathList.isNotEmpty()) {
            val path = pathList[currentSectionIndex]
            path?.let {
                canvas.drawPath(it, paintForeground)
            }
        }
    }

    /**
     * Marker choice per accumulated point: index 0 gets the start icon when the type is
     * APPEND_FIRST_SECTION or APPEND_BOTH_END, index sectionCount gets the end icon when the type
     * is APPEND_LAST_SECTION or APPEND_BOTH_END, and every other point gets a numbered spot.
     * Section 0 adds all its spots and each later section adds one, so with two spots in section 0
     * and sectionCount 3 the last section has 4 points, and index 3 is the end.
     */
    private fun drawMarkers(canvas: Canvas) {
        // check and do map moved first, deep inside the chain, it takes care of everything like translation or scaling
        if (shouldMapMove) {
            googleMap?.let {
                onMapMoved(it)
            }
        }

        if (accumulatedSpotPointsList.isNotEmpty()) {
            accumulatedSpotPointsList[currentSectionIndex].apply {
                for (i in 0 until this.size) {
                    val point = this.get(i)
                    when {
                        (i == 0 &&
                                (journeyJourneyDrawingType == JourneyDrawingType.APPEND_FIRST_SECTION ||
                                        journeyJourneyDrawingType == JourneyDrawingType.APPEND_BOTH_END)) -> {
                            startBitmap?.let {
                                // Subtracting the full 96 px bitmap height puts the bottom of the
                                // pin on the point.
                                canvas.drawBitmap(
                                    it,
                                    point.x - startBitmapWidthInHalf,
                                    point.y - 96f,
                                    null
                                )
                            }
                        }
                        (i == sectionCount &&
                                (journeyJourneyDrawingType == JourneyDrawingType.APPEND_LAST_SECTION ||
                                        journeyJourneyDrawingType == JourneyDrawingType.APPEND_BOTH_END)) -> {
                            endBitmap?.let {
                                canvas.drawBitmap(
                                    it,
                                    point.x - endBitmapWidthInHalf,
                                    point.y - 96f,
                                    null
                                )
                            }
                        }
                        else -> {
                            spotBitmap?.let {
                                canvas.drawBitmap(
                                    it,
                                    point.x - spotBitmapWidthInHalf,
                                    point.y - 96f,
                                    null
                                )
                            }
                            // When a start icon sits at index 0, numbering continues from i, so
                            // the first spot shows 1; otherwise i + 1 also gives 1 for the first
                            // point. The text starts a third of the half width left of the point
                            // (12 px) and half the height above it (48 px), inside the bitmap.
                            canvas.drawText(
                                when (journeyJourneyDrawingType) {
                                    JourneyDrawingType.APPEND_FIRST_SECTION, JourneyDrawingType.APPEND_BOTH_END -> i.toString()
                                    else -> (i + 1).toString()
                                },
                                point.x - spotBitmapWidthInHalf / 3,
                                point.y - spotBitmapHeightInHalf,
                                spotIndexPaint
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * @param sectionIndex should start from 0
     */
    fun processSectionOfLatLngs(
        sectionIndex: Int,
        allSectionOfLatLngsList: List<List<Pair<LatLng, Boolean>>>,
        map: GoogleMap
    ) {
        // remember the zoom level of this section as anchor for later scaling
        zoomAnchorList.add(map.cameraPosition.zoom)
        // A missing projection throws at once, since every lat/lng to screen conversion below
        // depends on it.
        map.projection?.let {
            projection = it
        } ?: throw RuntimeException("Without map projection, animation mechanism is broken!")

        // Saves the lat/lng under the view centre so onMapMoved can tell how far the map later
        // pans.
        val canvasCenterPoint = Point(width / 2, height / 2) // view center point
        centerLatLng = projection?.fromScreenLocation(canvasCenterPoint)
        googleMap = map
        // move and process state of screen and markers
        if (shouldMapMove && googleMap != null) {
            // Runs before projecting so the centre point and zoom state match the camera used for
            // this section.
            onMapMoved(googleMap!!)
        }

        var path: Path? = null
        var accumulatedPath = Path()

        var currentSectionLatLngs = listOf<Pair<LatLng, Boolean>>()
        // Arc mode applies only when every section has exactly two lat/lngs; then a curve between
        // the first and last spot replaces the straight route.
        val routeLineArcMixedPathLatLng = allSectionOfLatLngsList.all { it.size == 2 }
        var currentSectionSpotPoints = mutableListOf<Point>()
        val accumulatedSpotPoints = arrayListOf<Point>()
        projection?.let { mapProjection ->
            if (sectionIndex >= 0) {
                // Sections 0 to sectionIndex are rebuilt on every call so they all use the current
                // projection; when the loop ends, path and currentSectionSpotPoints describe
                // section sectionIndex.
                for (i in 0..sectionIndex) {
                    currentSectionLatLngs = mutableListOf<Pair<LatLng, Boolean>>().apply {
                        // copy source latlngs of each section
                        this.addAll(allSectionOfLatLngsList[i])
                    }.toMutableList()
                    // Only lat/lngs flagged true become spot points; first() and last() below
                    // throw if a section has none.
                    currentSectionSpotPoints =
                        currentSectionLatLngs.filter { it.second }.map {
                            // convert spot latlng to correspondent point on screen
                            mapProjection.toScreenLocation(it.first)
                        }.toMutableList()

                    if (routeLineArcMixedPathLatLng) {
                        with(currentSectionSpotPoints) {
                            val firstPoint = this.first()
                            Timber.d("=====> firstPoint: ${firstPoint.x}, ${firstPoint.y}")
                            val lastPoint = this.last()
                            Timber.d("=====> lastPoint: ${lastPoint.x}, ${lastPoint.y}")
                            path = Utils.createCurvedPath(
                                firstPoint.x,
                                firstPoint.y,
                                lastPoint.x,
                                lastPoint.y,
                                200
                            )
                        }
                    } else {
                        // Route mode joins every lat/lng of the section in order, moving to the
                        // first and drawing lines to the rest.
                        path = Path().apply {
                            // connect every latlng of the section as route path
                            currentSectionLatLngs.forEachIndexed { j, pair ->
                                mapProjection.toScreenLocation(pair.first)?.let { screenPoint ->
                                    when (j) {
                                        0 -> moveTo(screenPoint.x.toFloat(), screenPoint.y.toFloat())
                                        else -> lineTo(screenPoint.x.toFloat(), screenPoint.y.toFloat())
                                    }
                                }
                            }
                        }
                    }

                    // The current section is drawn on its own with paintForeground, so it is left
                    // out of the accumulated path.
                    if (i != sectionIndex) {
                        path?.let {
                            accumulatedPath.addPath(it)
                        }
                    }
                    // The first section gives all its spot points; later sections give only their
                    // last one.
                    if (i == 0) { // first accumulation
                        currentSectionSpotPoints.also {
                            accumulatedSpotPoints.addAll(it)
                        }
                    } else {
                        // accumulation point needs to ignore first point of current section route,
                        // because it is already the same with last point of last accumulatedSpotPoints
                        accumulatedSpotPoints.add(currentSectionSpotPoints.last())
                    }

                    if (i == sectionIndex) {
                        break
                    }
                }
            }

            // Direction runs from the current section's first spot to its last, e.g. (100,400) to
            // (300,200) gives (1, -1).
            val henceTranslateDirection = TranslateDirection(
                currentSectionSpotPoints.last().x - currentSectionSpotPoints.first().x,
                currentSectionSpotPoints.last().y - currentSectionSpotPoints.first().y
            )
            sectionDirectionList.add(henceTranslateDirection)

            // Measures the current section's path, so its length covers only that section.
            val pathMeasure = PathMeasure(path, false)
            Timber.d("=====> Got a ${if (routeLineArcMixedPathLatLng) "ARC" else "ROUTE"} measure with length of ${pathMeasure.length}")

            path?.let {
                pathList.add(it)
            }

            Timber.d("=====> #$sectionIndex path $path saved into pathList")
            pathMeasureList.add(pathMeasure).also {
                Timber.d("=====> #$sectionIndex pathMeasure $pathMeasure saved into pathMeasureList")
            }

            // save accumulatedPath
            accumulatedPathList.add(accumulatedPath)

            // save all accumulated spot points for indexing and marking on screen
            Timber.d("=====> accumulatedSpotPoints size: ${accumulatedSpotPoints.size}")
            // Each call appends one entry, so list indexes match section indexes only when
            // sections are processed in order from 0.
            accumulatedSpotPointsList.add(accumulatedSpotPoints)

            // sectionCount must be set before the last section arrives; that call hands
            // translation and scaling over to onMapMoved.
            if (sectionIndex == sectionCount - 1) {
                isPathSetup.compareAndSet(false, true)
                isNeedToTranslateOnMapMove = true
                isNeedToScaleOnMapMove = true
            }
        }
        Timber.d("=====> Section #$sectionIndex processed")
    }

    /**
     * Translates and scales this view according to the given animation progress
     *
     * @param scale current animation value
     */
    fun animateMap(
        direction: TranslateDirection,
        translateX: Float,
        translateY: Float,
        scale: Float,
        totalScale: Float
    ) {
        with(scale) {
            // Nothing happens once map-move handling owns both transforms, which keeps the two
            // sources from fighting.
            if (!isNeedToTranslateOnMapMove || !isNeedToScaleOnMapMove) {
                AdditiveAnimator.animate(this@TripOverlayView).apply {
                    if (!isNeedToTranslateOnMapMove) {
                        // Moves against the direction by half the scaled offset: direction (1,
                        // -1), translateX 200, translateY 100 and scale 0.5 give translationX -50
                        // and translationY 25.
                        translationX(
                            -direction.directionX * scale * translateX / 2
                        )
                            .translationY(
                                -direction.directionY * scale * translateY / 2
                            )
                    }
                    if (!isNeedToScaleOnMapMove) {
                        // The view grows by totalScale times progress, e.g. totalScale 1 at scale
                        // 0.5 gives 1.5 and a 12 px stroke.
                        val endScale = 1 + totalScale * scale
                        scaleX(endScale)
                            .scaleY(endScale)
                        paintForeground.strokeWidth = endScale * 8f
                        accumulatedPaintForeground.strokeWidth = endScale * 8f
                    }
                }
                    .setDuration(0L)
                    .start()
                invalidate()
                previousAnimationValue = scale
            }
        }
    }

    /**
     * Clearing both centre points makes the next onMapMoved produce a zero pan delta instead of
     * one measured from stale positions.
     */
    fun resetAnimationProperty() {
        previousCenterPoint = null
        centerPoint = null
        AdditiveAnimator.animate(this)
            .translationX(0F)
            .translationY(0F)
            .scaleX(1F)
            .scaleY(1F)
            .setDuration(0)
            .start()
    }

    /**
     * Keeps the overlay in step with the map camera: scales the path while zooming
     * and translates it while moving
     */
    fun onMapMoved(googleMap: GoogleMap) {
        // Zooming means only that the zoom changed since the previous call, so a steady zoom adds
        // no scale work.
        googleMap.cameraPosition?.let {
            theCamPosition = it
            isZooming = previousZoomLevel != it.zoom
            previousZoomLevel = it.zoom
        }

        val projection = googleMap.projection
        this.projection = projection
        // convert center latlng of canvas which is center point of view to correct point on screen
        centerPoint = when (val viewCenterPoint = centerLatLng) {
            null -> Point(width / 2, height / 2)
            else -> {
                projection?.toScreenLocation(viewCenterPoint)
            }
        }

        var distanceBetweenCenterX = 0f
        var distanceBetweenCenterY = 0f

        // A delta needs both centre points, so the first call after a reset gives zero.
        if (previousCenterPoint != null && centerPoint != null) {
            distanceBetweenCenterX =
                previousCenterPoint!!.x.toFloat() - centerPoint!!.x.toFloat()
            distanceBetweenCenterY =
                previousCenterPoint!!.y.toFloat() - centerPoint!!.y.toFloat()
        }
        previousCenterPoint = centerPoint

        // Locking on isPathSetup keeps its state steady while the transforms below run.
        synchronized(isPathSetup) {
            // trip path overlay view should operate though map moving/zooming when the path has already been setup
            if (isPathSetup.get()) {
                if (isNeedToScaleOnMapMove && isZooming) {
                    theCamPosition?.let { zoom(it.zoom) }
                }
                if (isNeedToTranslateOnMapMove) { // only animate translate when necessary (on map moving)
                    if (distanceBetweenCenterX != 0f || distanceBetweenCenterY != 0f) {
                        // The view moves by the negative of the change in centre: a move from
                        // (540,960) to (500,900) gives a delta of (40,60), so the view shifts by
                        // (-40,-60).
                        AdditiveAnimator.animate(this)
                            .translationXBy(-distanceBetweenCenterX)
                            .translationYBy(-distanceBetweenCenterY)
                            .setDuration(0L)
                            .start()
                    }
                }
            }
        }
    }

    /**
     * Scales the route relative to the zoom level recorded for the current section
     */
    private fun zoom(zoomMagnification: Float) {
        // Without finished path setup there may be no zoom anchor for currentSectionIndex.
        if (!isPathSetup.get()) { // no path to be animated
            return
        }
        // Each zoom level doubles map scale, so with an anchor of 12 a zoom of 13 gives 2 and a
        // zoom of 11 gives 0.5.
        val scale =
            2.0.pow((zoomMagnification - zoomAnchorList[currentSectionIndex]).toDouble())
                .toFloat()
        // the one thing is we must scale the size of route when map is zooming in/out
        AdditiveAnimator.animate(this)
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(0)
            .start()
        // synchronize with scale factor in animateMap
        paintForeground.strokeWidth = scale * 8f
        // Stroke widths follow the same scale * 8 rule as animateMap.
        accumulatedPaintForeground.strokeWidth = scale * 8f
        invalidate()
    }

    /* region set up markers in different ways */
    private fun setupMarker(layer: GeoJsonLayer) {
        // Only GeoJSON features with a "place" property get a style: the default marker icon and
        // that property as the snippet.
        val markers = layer.features.filter { it.hasProperty("place") }
        markers.forEach { marker ->
            marker.pointStyle = GeoJsonPointStyle().apply {
                icon = BitmapDescriptorFactory.defaultMarker()
                snippet = marker.getProperty("place")
            }
        }
    }
    /* endregion */

}
