package com.solvino.sunray.journey.editor

import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.Status
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * With or without media location access, the gallery loads: without it the photos carry no place.
 */
internal class MediaPermissionResultHandler(private val fragment: EditJourneyGalleryFragment) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        Timber.d("ACCESS_MEDIA_LOCATION granted: $granted")
        fragment.editJourneyGalleryViewModel.initDataRepository()
    }
}

/**
 * Adds the chosen photos to the spot being edited and goes back to the editor.
 */
internal class DoneClickListener(private val fragment: EditJourneyGalleryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val galleryViewModel = fragment.editJourneyGalleryViewModel
        fragment.editJourneyViewModel.addSpotImages(galleryViewModel.spotId, galleryViewModel.selectedImages.toMutableList())
        fragment.activity?.onBackPressed()
    }
}

internal class GalleryItemsObserver(private val fragment: EditJourneyGalleryFragment) : Observer<PagedList<GalleryItem>> {
    override fun onChanged(items: PagedList<GalleryItem>) {
        fragment.pagedListAdapter.submitList(items)
    }
}

/**
 * kind 0 follows the refresh state with the waiting dialog, kind 1 the page loads with the
 * adapter's loading row.
 */
internal class LoadingStateObserver(private val kind: Int, private val fragment: EditJourneyGalleryFragment) :
    Observer<NetworkState> {
    override fun onChanged(state: NetworkState) {
        when (kind) {
            0 -> if (state.status == Status.RUNNING) fragment.showWaitingDialog() else fragment.hideWaitingDialog()
            else -> fragment.pagedListAdapter.loadingState = state
        }
    }
}

/**
 * Photos can be added as spots only once at least one spot has a chosen photo.
 */
internal class GalleryEventObserver(private val fragment: EditJourneyGalleryFragment) : Observer<Boolean> {
    override fun onChanged(hasSpots: Boolean) {
        if (fragment.editJourneyGalleryViewModel.isGeoTagType()) {
            fragment.activity?.findViewById<Button>(R.id.btnRight)?.isEnabled = hasSpots
        }
    }
}

/**
 * Photos can be added to a spot only once at least one is chosen.
 */
internal class GallerySelectionObserver(private val fragment: EditJourneyGalleryFragment) : Observer<Int?> {
    override fun onChanged(count: Int?) {
        if (fragment.editJourneyGalleryViewModel.isNormalType()) {
            fragment.activity?.findViewById<Button>(R.id.btnRight)?.isEnabled = (count ?: 0) > 0
        }
    }
}

/**
 * Each spot found among the photos is named from its place, once.
 */
internal class PagingStateObserver(private val fragment: EditJourneyGalleryFragment) : Observer<List<Spot>> {
    private var namedCount = 0

    override fun onChanged(spots: List<Spot>) {
        spots.drop(namedCount).forEach { fragment.subscribeAddSpot(it) }
        namedCount = spots.size
    }
}

internal object CreateSpotSuccessConsumer : Consumer<Spot> {
    override fun accept(spot: Spot) {
        Timber.d("Spot named: ${spot.name}")
    }
}

internal object CreateSpotErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
