/*
 * Passes only vehicle info items that are mileage info, so VehicleInfoToMileageCast can cast them
 * afterwards.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import io.reactivex.functions.Predicate

object MileageInfoFilter : Predicate<VehicleInfo> {
    override fun test(vehicleInfo: VehicleInfo): Boolean {
        return vehicleInfo is VehicleMileageInfo
    }

}
