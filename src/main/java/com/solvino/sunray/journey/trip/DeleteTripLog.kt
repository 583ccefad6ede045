/*
 * Drops the log by id, publishes a list copy, then awaits remote deletion of its ride, if any.
 */
package com.solvino.sunray.journey.trip

import com.solvino.sunray.journey.model.TripLog

suspend fun SettingsTripLogsViewModel.deleteTripLog(tripLog: TripLog) {
    tripLogList.removeAll { tripLog.id == it.id }
    tripLogsLiveData.postValue(tripLogList.toList())

    tripLog.ride?.let {
        api.deleteRide(it.id).await()
    }
}
