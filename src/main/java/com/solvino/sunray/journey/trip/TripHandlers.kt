package com.solvino.sunray.journey.trip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.tracker.RideTracker
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Once the map has drawn the ride, its snapshot is the ride's preview.
 */
internal class MapLoadedCallback(private val cont: Continuation<Bitmap>, private val googleMap: GoogleMap) :
    GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        googleMap.snapshot { bitmap -> cont.resume(bitmap!!) }
    }
}

/**
 * The editor's intent is this screen's result: the caller starts it.
 */
internal class SelectTripResultHandler(private val activity: SelectTripActivity) : Consumer<Intent> {
    override fun accept(intent: Intent) {
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}

/**
 * Undoes a trip log's deletion. Its preview was made before, so no new one is drawn.
 */
internal class UndoDeleteListener(private val activity: SettingsTripLogsActivity, private val tripLog: TripLog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.createViewModel()
        GlobalScope.launch {
            viewModel.restoreTripLog(tripLog, object : RideTracker.PreviewGenerator {
                override fun generate(ride: Ride) = CompletableDeferred<Bitmap?>(null)
            })
        }
    }
}
