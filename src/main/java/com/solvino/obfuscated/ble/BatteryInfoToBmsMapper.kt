/*
 * Converts a vehicle info item into BMS info by casting it to battery info and calling toBMSInfo.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleBatteryInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.solvino.ccu.data.model.toBMSInfo
import io.reactivex.functions.Function

object BatteryInfoToBmsMapper : Function<VehicleInfo, VehicleBMSInfo> {
    override fun apply(vehicleInfo: VehicleInfo): VehicleBMSInfo {
        // The cast throws ClassCastException for any other item type, which is why
        // getVehicleBMSInfo filters with BatteryInfoFilter first.
        return (vehicleInfo as VehicleBatteryInfo).toBMSInfo()
    }

}
