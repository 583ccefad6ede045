/*
 * Shows the device's photos in a paged three-column grid so the user can pick images, which the
 * view model turns into journey spots, and then opens the journey editor. onCreate wires the
 * adapter, the buttons and every LiveData observer, and only then loads the intent extras, or
 * first asks for media location permission on Android 10 and later. Either button fetches a new id
 * and a random music id in parallel, then openEditJourney builds a Journey. When a ride exists, it
 * moves each spot onto a distinct recorded ride position and passes both to the editor through the
 * view model's intent extra cache.
 */
package com.solvino.sunray.journey.gallery

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.editor.EditJourneyActivity
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.journey.gallery.paging.GallerySpanSizeLookup
import com.solvino.sunray.journey.gallery.paging.JourneyGalleryPagedListAdapter
import com.solvino.sunray.journey.upload.UploadJourneyActivity
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.HtmlUtils
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.LocaleUtils
import com.solvino.sunray.utils.MapPolyUtil
import com.solvino.sunray.utils.PermissionUtil
import com.solvino.sunray.utils.extension.toastShort
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import androidx.viewbinding.ViewBinding

class JourneyGalleryActivity : BaseActivity<ViewBinding>() {

    /**
     * Assigned at the start of onCreate; every observer and click handler below reads it, so
     * nothing may touch it earlier.
     */
    public override lateinit var viewModel: JourneyGalleryViewModel

    /**
     * First touched inside onCreate, so registration happens while the activity is still being
     * created, which the activity result API requires.
     */
    private val requestMediaLocationPermission by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(), MediaLocationPermissionCallback(this)
        )
    }

    internal lateinit var pageListAdapter: JourneyGalleryPagedListAdapter

    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val textTipNoGeoPhotos by lazy { findViewById<TextView>(R.id.textTipNoGeoPhotos) }
    private val galleryRecyclerView by lazy { findViewById<RecyclerView>(R.id.galleryRecyclerView) }
    internal val btnAdd by lazy { findViewById<View>(R.id.btnAdd) }
    internal val btnCreateAnyway by lazy { findViewById<View>(R.id.btnCreateAnyway) }

    /**
     * Kept so a repeated trigger does not stack a second dialog over one already showing.
     */
    private var spotLimitDialog: AlertDialog? = null
    private var leaveConfirmDialog: AlertDialog? = null

    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_journey_gallery, null) }

    /**
     * Back does not leave directly; only a confirmed leave in the dialog sets RESULT_CANCELED and
     * finishes.
     */
    override fun onBackPressed() {
        val callback: (Boolean) -> Unit = { isLeave ->
            if (isLeave) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        // A new dialog is built only when none exists or the previous one is hidden, so repeated
        // back presses show a single dialog.
        if (leaveConfirmDialog == null || leaveConfirmDialog?.isShowing == false) {
            leaveConfirmDialog = JourneyDialogFactory.createCancelJourneyDialog(
                this,
                {
                    // Clearing the field lets the next back press build a fresh dialog.
                    leaveConfirmDialog?.dismiss()
                    leaveConfirmDialog = null
                },
                callback
            )
            leaveConfirmDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel(JourneyGalleryViewModel::class.java).apply {
            setLocale(LocaleUtils.getLocaleString(resources))
        }
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this@JourneyGalleryActivity))

        textTipNoGeoPhotos.text = HtmlUtils.stringWithHtmlTag(
            getString(R.string.text_no_geo_photos_tip)
        )

        with(galleryRecyclerView) {
            pageListAdapter = JourneyGalleryPagedListAdapter().apply {
                // Each tap passes the grid position and image to the view model, which owns the
                // selection state.
                setOnImageSelectedListener { position, image ->
                    viewModel.updateImageSelection(position, image)
                }
            }
            adapter = pageListAdapter

            // The lookup decides for each item how many of the 3 columns it occupies.
            val galleryManager = GridLayoutManager(this@JourneyGalleryActivity, 3)
            galleryManager.spanSizeLookup = GallerySpanSizeLookup(this)
            layoutManager = galleryManager
            val spacingNano = resources.getDimensionPixelOffset(R.dimen.spacing_nano)
            val sectionOffset = resources.getDimensionPixelSize(R.dimen.spacing_nano)
            val headerOffset = resources.getDimensionPixelSize(R.dimen.spacing_xxsmall)
            addItemDecoration(
                JourneyGalleryPagedListAdapter.SectionSpacingDecoration(
                    spacingNano, sectionOffset, headerOffset
                )
            )
        }

        // Both buttons start the same fetch-then-open-editor flow.
        addToDisposables(
            RxView.clicks(btnAdd).subscribe {
                getJourneyIdAndMusicId()
            },
            RxView.clicks(btnCreateAnyway).subscribe {
                getJourneyIdAndMusicId()
            }
        )

        viewModel.apply {
            galleryItemsLiveData.observe(this@JourneyGalleryActivity, GalleryItemsObserver(this@JourneyGalleryActivity))
            // The same observer class serves two sources, told apart by the integer passed first.
            refreshState.observe(this@JourneyGalleryActivity, StateObserver(0, this@JourneyGalleryActivity))
            getNetworkStateLiveData().observe(this@JourneyGalleryActivity, StateObserver(1, this@JourneyGalleryActivity))
            getLoadingLiveData().observe(this@JourneyGalleryActivity, FlagObserver(0, this@JourneyGalleryActivity))
            hasSpotsLiveData.observe(this@JourneyGalleryActivity, FlagObserver(1, this@JourneyGalleryActivity))

            // Reacts only when the event is SPOT_LIMIT_REACHED and the payload is true; a false or
            // null payload shows nothing.
            getSpotLimitLiveData().observe(this@JourneyGalleryActivity, SingleEventObserver { event, isReached ->
                if (event == JourneyGalleryEvent.SPOT_LIMIT_REACHED && isReached == true) {
                    showSpotLimitReachedDialog(
                        getString(R.string.message_can_not_add_spots)
                    )
                }
            })

            getSpotsLiveData().observe(this@JourneyGalleryActivity, SpotsObserver(this@JourneyGalleryActivity))
            getRideLiveData().observe(this@JourneyGalleryActivity, RideObserver(this@JourneyGalleryActivity))
        }

        // From Android 10, photo location metadata can't be read without ACCESS_MEDIA_LOCATION, so
        // extras are loaded directly only when the permission is not needed or already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && !PermissionUtil.hasMediaLocationPermission(this@JourneyGalleryActivity)) {
            requestMediaLocationPermission.launch(Manifest.permission.ACCESS_MEDIA_LOCATION)
        } else {
            viewModel.loadIntentExtras(intent)
        }
    }

    private fun openEditJourney(journeyId: String, musicId: String) {
        EditJourneyActivity.newIntent(this, UploadJourneyActivity.EditType.TYPE_CREATE).also { editIntent ->
            val bundle = Bundle()

            // The spots are copied into a mutable list below because snapping edits them in place
            // and sorting reorders them.
            val spots = viewModel.getJourneySpots(journeyId)
            val trip = viewModel.getTrip()

            // The trip is attached only when the view model has one.
            val journey = if (trip != null)
                Journey(
                    id = journeyId,
                    music = Music(musicId),
                    trip = trip,
                    spots = spots.toMutableList()
                )
            else
                Journey(
                    id = journeyId,
                    music = Music(musicId),
                    spots = spots.toMutableList()
                )

            // Without a ride, spots keep their own coordinates and no ride extra is added.
            viewModel.getRideLiveData().value?.let { ride ->
                viewModel.run {
                    // Clears marks left by an earlier call so positions from a previous attempt
                    // don't count as taken.
                    ride.positions.forEach { it.properties.remove("isSpot") }
                    if (journey.spots.isNotEmpty()) {
                        val points = ride.positions.map { LatLngUtil.getLatLng(it.latitude, it.longitude) }
                        val spotLatLng = journey.spots.map { LatLngUtil.getLatLng(it.lat, it.lon) }

                        // A missing or non-Boolean mark counts as free.
                        fun isSpot(index: Int): Boolean = ride.positions.getOrNull(index)?.properties?.get("isSpot") as? Boolean ?: false

                        // Snap each spot to the closest ride position not yet taken by another spot,
                        // searching alternately after and before the closest one
                        spotLatLng.forEachIndexed { i, latLng ->
                            MapPolyUtil.getLocationClosestPoint(latLng, points, false).takeIf { it != -1 }?.let {
                                // Example: if the closest index 5 is taken, try 6, then 4, then 7,
                                // then 3, taking the first free one. If every position is taken,
                                // snap stays at 5 and two spots share it. Spots with no closest
                                // point (-1) keep their coordinates.
                                var snap = it
                                var next = isSpot(it)
                                var idx = 1
                                while (next) {
                                    (it + idx).let { i ->
                                        if (i <= ride.positions.lastIndex && !isSpot(i)) {
                                            snap = i
                                            next = false
                                        }
                                    }
                                    if (!next) {
                                        break
                                    }
                                    (it - idx).let { j ->
                                        if (j >= 0 && !isSpot(j)) {
                                            snap = j
                                            next = false
                                        }
                                    }
                                    // no position left on either side
                                    if (it + idx > ride.positions.lastIndex && it - idx < 0) {
                                        break
                                    }
                                    idx++
                                }
                                // Marking the position makes later spots in this loop skip it.
                                ride.positions[snap].properties["isSpot"] = true
                                journey.spots[i].apply {
                                    lat = points[snap].latitude
                                    lon = points[snap].longitude
                                }
                            }
                        }
                        // Only two or more spots need ordering; the comparator is given the ride
                        // points the spots were just snapped onto.
                        if (journey.spots.size > 1) { // 排序spot順序
                            journey.spots.sortWith(SpotOrderComparator(points))
                        }
                    }

                    // The ride is sent with its isSpot marks, so the editor receives the snapped
                    // positions.
                    bundle.putSerializable("extra_ride", ride)
                }
            }

            bundle.putParcelable("extra_journey", journey)

            // The cache stores the bundle against the intent and emits the intent, and the editor
            // starts only then.
            viewModel.intentExtraCache.putExtras(editIntent, bundle).subscribe { startActivity(it) }
        }
    }

    /**
     * zip emits once both requests have succeeded. If either fails, StackTracePrinter handles the
     * error. doFinally hides the waiting dialog on success and on failure.
     */
    private fun getJourneyIdAndMusicId() {
        showWaitingDialog()
        addToDisposables(
            Observable.zip(
                viewModel.fetchUuid(),
                viewModel.getRandomMusicId(),
                IdPairCombiner()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideWaitingDialog() }
                .subscribe(
                    { openEditJourney(it.first, it.second) },
                    StackTracePrinter()
                )
        )
    }

    /**
     * Uses the same guard as the leave dialog, so only one limit dialog is visible at a time. Its
     * dismiss action clears the field so the next limit event can show it again.
     */
    private fun showSpotLimitReachedDialog(
        message: CharSequence,
        onPositiveListener: (() -> Unit)? = null
    ) {
        if (spotLimitDialog == null || spotLimitDialog?.isShowing == false) {
            val dialog = JourneyDialogFactory.createSpotLimitReachedDialog(
                this,
                message,
                { spotLimitDialog?.dismiss().let { spotLimitDialog = null } },
                onPositiveListener
            )
            spotLimitDialog = dialog
            dialog?.show()
        }
    }

    /**
     * Runs the view model's lookup on the io scheduler. Its result goes to SpotConsumer and errors
     * are logged through Timber.
     */
    internal fun fetchSpotLocation(spot: Spot) {
        addToDisposables(viewModel.fetchSpotLocation(spot)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpotConsumer(), ErrorReporter()))
    }

    /**
     * Keeps the zip order: first is the journey id and second is the music id.
     */
    private class IdPairCombiner : BiFunction<String, String, Pair<String , String>> {

        override fun apply(journeyId: String, musicId: String): Pair<String, String> = Pair(journeyId, musicId)
    }

    /**
     * Inner so it can reach the activity's strings and toast. It falls back to a generic error
     * text when the throwable has no message.
     */
    private inner class StackTracePrinter : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            t.printStackTrace()
            toastShort(t.localizedMessage ?: getString(R.string.text_error))
        }
    }

    private class SpotConsumer : Consumer<Spot> {

        override fun accept(t: Spot?) {

        }
    }

    /**
     * Only logs; the user sees nothing.
     */
    private class ErrorReporter : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }
}
