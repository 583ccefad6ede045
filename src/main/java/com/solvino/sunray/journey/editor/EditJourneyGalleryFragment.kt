/*
 * Lets the user pick gallery photos for a journey in one of two modes: geo-tag mode turns the
 * selection into new spots, while normal mode works against one existing spot found by spotId.
 * onViewCreated reads the mode from the fragment arguments, sets selection limits from the
 * activity-scoped EditJourneyViewModel, reconfigures the host activity's toolbar and right button,
 * builds a three-column grid and observes the gallery view model's LiveData. Taps in the adapter
 * go to toggleImage on the gallery view model. Data loading through initDataRepository comes last,
 * and is skipped when geo-tag mode on Android Q or later still lacks media location permission.
 */
package com.solvino.sunray.journey.editor

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solvino.sunray.R
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.journey.gallery.paging.GallerySpanSizeLookup
import com.solvino.sunray.journey.gallery.paging.JourneyGalleryPagedListAdapter
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.utils.LocaleUtils
import com.solvino.sunray.utils.PermissionUtil
import com.solvino.sunray.utils.extension.hide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditJourneyGalleryFragment : MvvmFragment() {

    /**
     * Set in onViewCreated; being lateinit, reading it before that throws.
     */
    internal lateinit var pagedListAdapter: JourneyGalleryPagedListAdapter

    /**
     * Shared with the host activity, so spots added here are visible to the rest of the editor; it
     * must be assigned before the limits are computed below.
     */
    internal lateinit var editJourneyViewModel: EditJourneyViewModel
    internal lateinit var editJourneyGalleryViewModel: EditJourneyGalleryViewModel

    /**
     * Lazy, so registration happens on first access in onViewCreated, which is still before the
     * fragment starts, as registerForActivityResult requires.
     */
    private val mediaLocationLauncher: ActivityResultLauncher<String> by lazy {
        registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                MediaPermissionResultHandler(this)
        )
    }

    /**
     * Kept so a second request while a dialog is showing is ignored; each dialog's dismiss
     * callback resets its field to null.
     */
    private var spotLimitDialog: AlertDialog? = null
    private var pathBrokenDialog: AlertDialog? = null

    override fun getLayout() = R.layout.fragment_edit_journey_gallery

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize parent(Activity) viewModel
        activity?.let { editJourneyViewModel = getViewModel(it, EditJourneyViewModel::class.java) }

        // Get galleryViewModel
        val galleryViewModel = getViewModel(this, EditJourneyGalleryViewModel::class.java)
        // Locale and arguments must be resolved before the type checks, since the mode comes from
        // the arguments.
        galleryViewModel.setLocale(LocaleUtils.getLocaleString(this.resources))
        galleryViewModel.resolveArguments(this.arguments)

        // If neither type matches, no limit is set.
        when {
            galleryViewModel.isGeoTagType() -> {
                // Geo-tag limits count existing spots; normal limits count the target spot's
                // images, falling back to 0 when the spot is not found or has no image list.
                galleryViewModel.updateLimits(editJourneyViewModel.spotCount)
            }
            galleryViewModel.isNormalType() -> {
                val spot = editJourneyViewModel.findSpot(galleryViewModel.spotId)
                galleryViewModel.updateLimits(imageCount = spot?.imageStories?.size ?: 0)
            }
        }

        // Stored in the field because the listeners and observers below reach the view model
        // through it.
        this.editJourneyGalleryViewModel = galleryViewModel

        activity?.let { activity ->
            activity.findViewById<TabLayout>(R.id.tabs).hide()

            val btnRight = activity.findViewById<Button>(R.id.btnRight)
            // Starts disabled while nothing is selected.
            btnRight.isEnabled = false

            if (editJourneyGalleryViewModel.isGeoTagType()) {
                activity.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.btn_white_backkey)
                activity.findViewById<TextView>(R.id.textTitle).text = getString(R.string.text_select_photos)

                activity.findViewById<Button>(R.id.btnRight).text = getString(R.string.text_add)
                activity.findViewById<Button>(R.id.btnRight).setOnClickListener {
                    // With a ride present, adding spots goes through a confirmation dialog and
                    // then passes removeRide = true; without one, spots are added directly.
                    val hasRide = editJourneyViewModel.hasRide
                    if (hasRide) {
                        showPathBrokenWarningDialog { _: Any? ->
                            editJourneyViewModel.addSpots(
                                    editJourneyGalleryViewModel.spotsWithImages,
                                    removeRide = true
                            )
                            // Closes this screen only after the spots have been handed to the
                            // shared view model.
                            this@EditJourneyGalleryFragment.activity?.onBackPressed()
                        }

                    } else {

                        editJourneyViewModel.addSpots( editJourneyGalleryViewModel.spotsWithImages )
                        this@EditJourneyGalleryFragment.activity?.onBackPressed()
                    }
                }

            } else if ( editJourneyGalleryViewModel.isNormalType() ) {

                activity.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.btn_white_closekey)

                activity.findViewById<Button>(R.id.btnRight).text = getString(R.string.text_done)
                activity.findViewById<Button>(R.id.btnRight).setOnClickListener(DoneClickListener(this))
            }
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.galleryRecyclerView)
        val adapter = JourneyGalleryPagedListAdapter().apply {
            setOnImageSelectedListener { position, image ->
                editJourneyGalleryViewModel.toggleImage(position, image)
            }
        }

        recyclerView.adapter = adapter
        // The span count 3 must match the column count passed to GridSpacingDecoration below;
        // GallerySpanSizeLookup decides how many spans each position takes.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = GallerySpanSizeLookup(recyclerView)
        }
        recyclerView.layoutManager = gridLayoutManager

        pagedListAdapter = adapter


        with(recyclerView.resources) {
            val itemSpacing = getDimensionPixelSize(R.dimen.spacing_nano)
            // Item and view spacing currently use the same dimension.
            val viewSpacing = getDimensionPixelSize(R.dimen.spacing_nano)
            val headerSpacing = getDimensionPixelSize(R.dimen.spacing_xxsmall)

            // Geo-tag mode uses section spacing with an extra header gap; normal mode uses plain
            // grid spacing.
            if (editJourneyGalleryViewModel.isGeoTagType()) {
                recyclerView.addItemDecoration(
                        JourneyGalleryPagedListAdapter.SectionSpacingDecoration(
                                itemSpacing,
                                viewSpacing,
                                headerSpacing
                        )
                )

            } else if (editJourneyGalleryViewModel.isNormalType()) {

                recyclerView.addItemDecoration(
                        JourneyGalleryPagedListAdapter.GridSpacingDecoration(
                                3,
                                itemSpacing,
                                viewSpacing
                        )
                )
            }
        }

        this@EditJourneyGalleryFragment.editJourneyGalleryViewModel.apply {
            galleryItemsLiveData.observe(this@EditJourneyGalleryFragment, GalleryItemsObserver(this@EditJourneyGalleryFragment))
            // Refresh and network state share one observer class, told apart only by the first
            // argument.
            refreshState.observe(this@EditJourneyGalleryFragment, LoadingStateObserver(0, this@EditJourneyGalleryFragment))
            networkState.observe(this@EditJourneyGalleryFragment, LoadingStateObserver(1, this@EditJourneyGalleryFragment))
            hasSpots.observe(this@EditJourneyGalleryFragment, GalleryEventObserver(this@EditJourneyGalleryFragment))
            // SingleEventObserver delivers each event once, so the limit dialog is not shown again
            // on resubscription; it appears only when extraData is true, and other event types are
            // ignored.
            spotLimitEvent.observe(this@EditJourneyGalleryFragment, SingleEventObserver { eventType: EditJourneyGalleryEvent, extraData: Boolean? ->
                when (eventType) {
                    EditJourneyGalleryEvent.SPOT_LIMIT_REACHED -> {
                        if (extraData == true) {
                            val message = getString(R.string.message_can_not_add_spots)
                            showSpotLimitReachedDialog(message)
                        }
                    }
                    else -> Unit
                }
            })


            spotsLiveData.observe(this@EditJourneyGalleryFragment, PagingStateObserver(this@EditJourneyGalleryFragment))
            imageCountData.observe(this@EditJourneyGalleryFragment, GallerySelectionObserver(this@EditJourneyGalleryFragment))
        }

         // permission for accessing during geotag
        if (editJourneyGalleryViewModel.isGeoTagType() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val hasLocationPermission = PermissionUtil.hasMediaLocationPermission( requireContext() )

            if (!hasLocationPermission) {

                // Returning here skips initDataRepository, so nothing loads from this method until
                // the permission flow continues elsewhere.
                mediaLocationLauncher.launch(Manifest.permission.ACCESS_MEDIA_LOCATION)
                return
            }
        }

        editJourneyGalleryViewModel.initDataRepository()
    }

    private fun showSpotLimitReachedDialog(message: CharSequence, callback: (() -> Unit)? = null) {
        // Prevents stacking a second dialog on one that is already visible.
        spotLimitDialog?.let { dialog -> if (dialog.isShowing) return }

        // The dismiss lambda clears the field even when the dialog is already null, since also
        // runs on the null result too.
        spotLimitDialog = JourneyDialogFactory.createSpotLimitReachedDialog(
                requireContext(),
                message,
                { spotLimitDialog?.dismiss().also { spotLimitDialog = null } },
                callback
        )
        spotLimitDialog?.show()
    }

    /**
     * addSpotCallback runs only when the dialog reports true; the cast to Boolean throws if the
     * dialog passes any other type.
     */
    private fun showPathBrokenWarningDialog(addSpotCallback: (Any?) -> Unit) {
        pathBrokenDialog?.let { dialog -> if (dialog.isShowing) return }
        context?.let { context ->
            pathBrokenDialog = JourneyDialogFactory.createPathBrokenDialog(context, JourneyDialogFactory.PathBrokenType.SPOT_PHOTO_ADD, { pathBrokenDialog?.dismiss().also { pathBrokenDialog = null } }) { data ->
                if (data as Boolean) addSpotCallback(null)
            }
            pathBrokenDialog?.show()
        }
    }

    // Creates the spot in the background and keeps the subscription until the fragment is disposed
    fun subscribeAddSpot(spot: Spot) {
        // Creation runs on the IO scheduler with results on the main thread; registering with
        // addToDisposables ties the subscription to the fragment's disposables.
        addToDisposables(
                editJourneyGalleryViewModel.createSpot(spot)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CreateSpotSuccessConsumer, CreateSpotErrorConsumer)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Parcelled by constant name, so renaming a constant breaks reading parcels written earlier.
     */
    enum class GalleryType : Parcelable {
        TYPE_GEO_TAG, TYPE_NORMAL;

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<GalleryType> {
            /**
             * valueOf throws on an unknown name, and the non-null assertion throws on a missing
             * string.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<GalleryType>(size)
        }
    }
}
