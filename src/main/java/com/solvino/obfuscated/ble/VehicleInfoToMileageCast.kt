/*
 * Casts a vehicle info item to mileage info. It throws ClassCastException for other types, so
 * MileageInfoFilter runs before it.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import io.reactivex.functions.Function

object VehicleInfoToMileageCast : Function<VehicleInfo, VehicleMileageInfo> {
    override fun apply(vehicleInfo: VehicleInfo): VehicleMileageInfo {
        return vehicleInfo as VehicleMileageInfo
    }
}
