/*
 * Contract for fetching a vehicle's BMS readings asynchronously and for storing battery data that
 * arrives keyed by BLE address.
 */
package com.solvino.ccu.control.battery

import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.obfuscated.ble.ScooterBatteriesInfo

abstract class BatteryInfoManager {
    interface BMSInfoListener {
        fun getBMSInfoSuccess(vehicleBMSInfos: List<VehicleBMSInfo>)
        fun getBMSInfoFailed(throwable: Throwable)
    }

    /**
     * Internal, so only code in this module can push new readings in.
     */
    internal abstract fun notifyBatteryInfoChanged(bleAddress: String, batteryInfo: ScooterBatteriesInfo)

    abstract fun getBMSInfo(vehicleCertification: VehicleCertification, listener: BMSInfoListener)
}
