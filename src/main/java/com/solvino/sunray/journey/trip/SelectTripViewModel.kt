package com.solvino.sunray.journey.trip

import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.tracker.Ride
import io.reactivex.Observable

/**
 * The trips long enough to make a journey from (the trip logs filter distance, in km); one is
 * picked.
 */
class SelectTripViewModel : ListTripViewModel() {

    val btnAddEnabled = MutableLiveData<Boolean>()

    var ride: Ride? = null
        private set

    override fun getMinDistance() = appSettings.filterDistanceForTripLogs * 1000L

    /**
     * One trip at a time: selecting one unselects the others.
     */
    fun setSelected(selected: Boolean, tripLog: TripLog) {
        if (selected) {
            tripLogsSnapshot.filter { it !== tripLog && it.selected }.forEach {
                it.selected = false
                tripLogEvent.value = Pair(tripLogsSnapshot.indexOf(it), it)
            }
        }
        ride = tripLogsSnapshot.firstOrNull { it.selected }?.ride
        btnAddEnabled.value = ride != null
    }

    fun loadJourneyId(): Observable<String> = apiDataRepository.getUUID()

    fun loadMusicId(): Observable<String> = apiDataRepository.getMusicIds().map { it.random() }
}
