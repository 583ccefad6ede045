/*
 * Returns the vehicle info list unchanged, so flattenAsFlowable in getVehicleBMSInfo can emit its
 * items one by one.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.decoration.VehicleInfo
import io.reactivex.functions.Function

object VehicleInfoListPassThrough : Function<List<VehicleInfo>, List<VehicleInfo>> {
    override fun apply(vehicleInfos: List<VehicleInfo>): List<VehicleInfo> {
        return vehicleInfos
    }

}
