/*
 * Appends the vehicles loaded from the database to the given list, replaces the view model's
 * current list with its contents, and posts that list to the viewer LiveData.
 */
package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.Vehicle

internal class ViewerVehiclesUpdater(
        private val vehicles: MutableList<Vehicle>,
        private val model: MainPageViewModel
) : Function1<List<Vehicle>, Unit> {

    override fun invoke(dbVehicles: List<Vehicle>) {
        vehicles.addAll(dbVehicles)

        model._currentVehicleList.clear()
        model._currentVehicleList.addAll(vehicles)
        // postValue lets this run off the main thread; observers receive the same list instance.
        model._vehicleListOfViewer.postValue(model._currentVehicleList)
    }
}
