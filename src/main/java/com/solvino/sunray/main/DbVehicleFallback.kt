/*
 * Error fallback for a vehicle lookup: logs the failure with the stored vehicle's dashboard id,
 * then emits that stored vehicle so the chain succeeds instead of failing.
 */
package com.solvino.sunray.main

import com.solvino.sunray.data.api.model.pairing.Vehicle
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber

internal class DbVehicleFallback(private val dbVehicle: Vehicle) : Function1<Throwable, SingleSource<Vehicle>> {
    override fun invoke(it: Throwable): SingleSource<Vehicle> {
        val error = it
        Timber.e(error, "Fail to get info for ${dbVehicle.dashboardId}")
        return Single.just(dbVehicle)
    }
}
