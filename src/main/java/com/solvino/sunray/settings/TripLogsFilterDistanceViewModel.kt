/*
 * Holds the distance rows for the filter screen and keeps exactly the matching distance marked as
 * selected.
 */
package com.solvino.sunray.settings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.mvvm.BaseViewModel

class TripLogsFilterDistanceViewModel : BaseViewModel() {

    val filterDistances = MutableLiveData<List<DistanceFilter>>()

    fun resolveArguments(arguments: Bundle?) {
        arguments?.let {
            // getInt returns 0 when the key is absent, which the positive check then rejects.
            // Passing 10 marks only the TEN_KM row, while passing 5 shows all four rows
            // unselected.
            val selectedDistance: Int = it.getInt(TripLogsFilterDistanceFragment.ARG_SELECTED_DISTANCE_FILTER)
            if (selectedDistance > 0) {
                filterDistances.value = getDistanceFilter().map {
                    it.apply {
                        isSelected = it.distance == selectedDistance
                    }
                }
            }
        }
    }

    fun onDistanceFilterClicked(position: Int, distanceFilter: DistanceFilter) {
        synchronized(this) {
            // The choice is saved before the list is republished. If no list exists yet, the value
            // becomes null, which the fragment's observer ignores.
            appSettings.setFilterDistanceForTripLogs(distanceFilter.distance)
            filterDistances.value = filterDistances.value?.map {
                it.apply {
                    isSelected = it.distance == distanceFilter.distance
                }
            }
        }
    }

    private fun getDistanceFilter() : List<DistanceFilter> =
        TripLogsFilterDistanceFragment.DistanceFilterType.values().toList().map { DistanceFilter(it.distance) }

}
