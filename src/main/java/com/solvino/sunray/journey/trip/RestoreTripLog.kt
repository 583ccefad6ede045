/*
 * Restores a trip's ride through the api, rebuilds a TripLog from the returned ride and its
 * preview image, inserts it into the in-memory list, then posts a copy. It returns early if the
 * log has no ride or the restore yields null.
 */
package com.solvino.sunray.journey.trip

import android.net.Uri

import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.tracker.RideTracker

import org.joda.time.DateTime

suspend fun SettingsTripLogsViewModel.restoreTripLog(tripLog: TripLog, previewGenerator: RideTracker.PreviewGenerator) {
    val originRide = tripLog.ride ?: return
    val ride = api.restoreRide(originRide.id).await() ?: return

    val previewImage = api.getPreviewImage(originRide.id, previewGenerator).await()
    // A null preview falls back to Uri.EMPTY, so the log is still built.
    val previewImageUri = previewImage?.let { Uri.parse(it) } ?: Uri.EMPTY

    val newTripLog = TripLog(
        id = ride.id.toString(),
        title = ride.title ?: "",
        startTime = DateTime(ride.startTime),
        endTime = DateTime(ride.endTime),
        previewUri = previewImageUri,
        positions = ride.positions,
        ride = ride
    )

    // First log that shares the derived start instant and does not start earlier
    val index = tripLogList.indexOfFirst {
        newTripLog.startTime.withTimeAtStartOfDay().millis == it.startTime.withTimeAtStartOfDay().millis
                && newTripLog.startTime.millis <= it.startTime.millis
    }

    // When no same-day log starts at or after the new one, it is appended; e.g. a same-day 09:00
    // log with a new 10:00 one appends.
    if (index < 0) tripLogList.add(newTripLog)
    else tripLogList.add(index, newTripLog)

    tripLogsLiveData.postValue(tripLogList.toList())
}
