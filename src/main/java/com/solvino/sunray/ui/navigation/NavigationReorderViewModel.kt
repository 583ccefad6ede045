/*
 * Keeps the waypoints in their current order alongside a copy of the first order it was given, and
 * reports through isReordered whether the two differ element by element. initWaypoints records
 * that first order only once, so a repeated call keeps any reordering made since then and just
 * reposts the current list.
 */
package com.solvino.sunray.ui.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solvino.sunray.model.data.Waypoint
import com.solvino.sunray.mvvm.BaseViewModel

class NavigationReorderViewModel : BaseViewModel() {

    private val _waypointsLiveData: MutableLiveData<List<Waypoint>> = MutableLiveData()
    val waypointsLiveData: LiveData<List<Waypoint>> = _waypointsLiveData

    private val _isReordered = MutableLiveData<Boolean>()
    val isReordered: LiveData<Boolean> = _isReordered

    private var _waypoints: MutableList<Waypoint> = mutableListOf()
    val waypoints: List<Waypoint>
        get() = _waypoints

    private val originWaypoints = mutableListOf<Waypoint>()
    private val waypointsLock = Object()
    fun initWaypoints(waypoints: List<Waypoint>) {
        // If the first list given is empty, originWaypoints stays empty, so the next call records
        // the order again.
        if (originWaypoints.isEmpty()) {
            originWaypoints.addAll(waypoints)
            updateWaypoints(waypoints)
        }
        _waypointsLiveData.postValue(_waypoints.toList())
    }

    private fun checkWaypointsReordered() {
        // A list of a different size is reported as not reordered.
        if (originWaypoints.size != _waypoints.size) {
            _isReordered.postValue(false)
            return
        }
        // Example: an original [A, B, C] and a current [B, A, C] differ at index 0, so true is
        // posted; an identical order ends with false.
        originWaypoints.forEachIndexed { index, originWaypoint ->
            if (_waypoints[index] != originWaypoint) {
                _isReordered.postValue(true)
                return
            }
        }
        _isReordered.postValue(false)
    }

    fun updateWaypoints(waypoints: List<Waypoint>) {
        synchronized(waypointsLock) {
            _waypoints.clear()
            _waypoints.addAll(waypoints)
            checkWaypointsReordered()
        }
    }
}
