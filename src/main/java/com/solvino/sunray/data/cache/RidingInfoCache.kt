/*
 * Keeps the latest riding readings, each in a nullable slot that its setter fills and reset
 * clears. Every setter wraps its raw values in a RidingInfo model and replaces the earlier value.
 * getRidingInfoList returns the filled slots in a fixed order: main voltage, battery, last ride,
 * key stats, carbon footprint, tire pressure. Null slots are skipped, so the list holds between
 * zero and six entries.
 */
package com.solvino.sunray.data.cache

import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.sunray.model.ridinginfo.BatteryLevel
import com.solvino.sunray.model.ridinginfo.CarbonFootprint
import com.solvino.sunray.model.ridinginfo.KeyStats
import com.solvino.sunray.model.ridinginfo.MainVoltage
import com.solvino.sunray.model.ridinginfo.OVLastRide
import com.solvino.sunray.model.ridinginfo.RidingInfo
import com.solvino.sunray.model.ridinginfo.TirePressure
import com.solvino.sunray.settings.device.Distance

class RidingInfoCache(
    private var _mainVoltage: MainVoltage? = null,
    private var _batteryLevel: BatteryLevel? = null,
    private var _ovLastRide: OVLastRide? = null,
    private var _keyStats: KeyStats? = null,
    private var _carbonFootprint: CarbonFootprint? = null,
    private var _tirePressure: TirePressure? = null
) {

    fun setMainVoltage(voltage: Int, lastUpdate: Long) {
        _mainVoltage = MainVoltage(voltage, lastUpdate)
    }

    fun setBatteryLevel(mileageRemaining: Int, vehicleBMSInfos: List<VehicleBMSInfo>) {
        // An empty BMS list clears any earlier battery level instead of keeping it, so battery
        // drops out of getRidingInfoList. Otherwise each BMS entry becomes one BatteryInfo, in the
        // same order.
        _batteryLevel = if (vehicleBMSInfos.isNotEmpty()) {
            BatteryLevel(
                vehicleBMSInfos.map {
                    BatteryLevel.BatteryInfo(
                        it.percentage,
                        it.fullChargedCapacity,
                        it.updatedAt
                    )
                },
                mileageRemaining
            )
        } else {
            null
        }
    }

    fun setLastRide(
        topSpeed: Int,
        avgSpeed: Int,
        duration: Long,
        distance: Int,
        endAt: Long,
        maxSpeedOfVehicle: Int = 99,
        distanceUnit: Distance
    ) {
        _ovLastRide = OVLastRide(
            topSpeed,
            avgSpeed,
            duration,
            distance,
            endAt,
            maxSpeedOfVehicle,
            distanceUnit
        )
    }

    fun setKeyStats(
        odo: Int,
        tripA: Float? = null,
        tripB: Float? = null,
        endAt: Long,
        distanceUnit: Distance
    ) {
        // The trip variant is used only when both trips are given. For example, tripA = 1.5f with
        // a null tripB falls back to KeyStatsODO, and tripA is dropped.
        _keyStats = if (tripA != null && tripB != null) {
            KeyStats.KeyStatsWithTripAB(odo, endAt, distanceUnit, tripA, tripB)
        } else KeyStats.KeyStatsODO(odo, endAt, distanceUnit)
    }

    fun setCarbonFootprint(totalOdo: Int, tripOdo: Int, endAt: Long) {
        // CarbonFootprint takes tripOdo before totalOdo, the reverse of this method's parameter
        // order.
        _carbonFootprint = CarbonFootprint(tripOdo, totalOdo, endAt)
    }

    /**
     * Passing null empties the tire pressure slot, so it is left out of the list.
     */
    fun setTirePressure(tirePressure: TirePressure?) {
        _tirePressure = tirePressure
    }

    fun reset() {
        _mainVoltage = null
        _batteryLevel = null
        _ovLastRide = null
        _keyStats = null
        _carbonFootprint = null
        _tirePressure = null
    }

    fun getRidingInfoList(): List<RidingInfo> {
        // A new list is built on every call, so changing it does not touch the cached slots.
        val ridingInfo = mutableListOf<RidingInfo>()

        _mainVoltage?.let { ridingInfo.add(it) }

        _batteryLevel?.let { ridingInfo.add(it) }

        _ovLastRide?.let { ridingInfo.add(it) }

        _keyStats?.let { ridingInfo.add(it) }

        _carbonFootprint?.let { ridingInfo.add(it) }

        _tirePressure?.let { ridingInfo.add(it) }

        return ridingInfo
    }
}
