/*
 * Passes only vehicle info items that are battery info, so later stream steps see battery entries
 * alone.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleBatteryInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import io.reactivex.functions.Predicate

object BatteryInfoFilter : Predicate<VehicleInfo> {
    override fun test(vehicleInfo: VehicleInfo): Boolean {
        return vehicleInfo is VehicleBatteryInfo
    }

}
