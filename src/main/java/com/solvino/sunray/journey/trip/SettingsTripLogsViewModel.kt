package com.solvino.sunray.journey.trip

import com.solvino.sunray.journey.model.TripLog

/**
 * Every recorded trip, for the trip logs settings, where they can be deleted and restored.
 */
class SettingsTripLogsViewModel : ListTripViewModel() {

    val api get() = rideTracker

    val tripLogsLiveData get() = tripLogs

    val tripLogList: MutableList<TripLog> get() = tripLogsSnapshot

    override fun getMinDistance() = 0L
}
