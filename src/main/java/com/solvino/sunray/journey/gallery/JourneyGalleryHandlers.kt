package com.solvino.sunray.journey.gallery

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.google.android.gms.maps.model.LatLng
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.Status
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.LatLngUtil
import com.solvino.sunray.utils.MapPolyUtil
import com.solvino.sunray.utils.extension.showIf

internal class ToolbarNavigationListener(private val activity: JourneyGalleryActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressed()
}

/**
 * With or without media location access the extras load; without it the photos carry no place.
 */
internal class MediaLocationPermissionCallback(private val activity: JourneyGalleryActivity) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        activity.viewModel.loadIntentExtras(activity.intent)
    }
}

internal class GalleryItemsObserver(private val activity: JourneyGalleryActivity) : Observer<PagedList<GalleryItem>> {
    override fun onChanged(items: PagedList<GalleryItem>) {
        activity.pageListAdapter.submitList(items)
    }
}

/**
 * kind 0 follows the refresh: the waiting dialog while it runs, then the tip when no located
 * photo was found; kind 1 the page loads with the adapter's loading row.
 */
internal class StateObserver(private val kind: Int, private val activity: JourneyGalleryActivity) : Observer<NetworkState> {
    override fun onChanged(state: NetworkState) {
        if (kind == 0) {
            activity.viewModel.setLoading(state.status == Status.RUNNING)
            if (state.status != Status.RUNNING) {
                val empty = activity.viewModel.isDataEmpty()
                activity.findViewById<View>(R.id.textTipNoGeoPhotos).showIf(empty)
                activity.btnCreateAnyway.showIf(empty)
            }
        } else {
            activity.pageListAdapter.loadingState = state
        }
    }
}

/**
 * kind 0 shows the waiting dialog while loading; kind 1 lets spots be added once one has a chosen
 * photo.
 */
internal class FlagObserver(private val kind: Int, private val activity: JourneyGalleryActivity) : Observer<Boolean> {
    override fun onChanged(flag: Boolean) {
        if (kind == 0) {
            if (flag) activity.showWaitingDialog() else activity.hideWaitingDialog()
        } else {
            activity.btnAdd.isEnabled = flag
        }
    }
}

/**
 * Each spot found among the photos is named from its place, once.
 */
internal class SpotsObserver(private val activity: JourneyGalleryActivity) : Observer<List<Spot>> {
    private var namedCount = 0

    override fun onChanged(spots: List<Spot>) {
        spots.drop(namedCount).forEach { activity.fetchSpotLocation(it) }
        namedCount = spots.size
    }
}

/**
 * The photos are paged once the ride (or its absence) is known, since they are filtered by it.
 */
internal class RideObserver(private val activity: JourneyGalleryActivity) : Observer<Ride?> {
    override fun onChanged(ride: Ride?) {
        activity.viewModel.initDataRepository()
    }
}

/**
 * Orders spots as the ride passes them: by the index of the ride point closest to each.
 */
internal class SpotOrderComparator(private val points: List<LatLng>) : Comparator<Spot> {
    override fun compare(a: Spot, b: Spot): Int = indexOf(a).compareTo(indexOf(b))

    private fun indexOf(spot: Spot) =
        MapPolyUtil.getLocationClosestPoint(LatLngUtil.getLatLng(spot.lat, spot.lon), points, false)
}
