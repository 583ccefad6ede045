/*
 * Declares the trip API: two public queries that answer later through listener callbacks, and two
 * module-internal hooks that take trip start and end commands for the device with a given MAC
 * address.
 */
package com.solvino.ccu.control.trip

import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.obfuscated.ble.TripBeginCommand
import com.solvino.obfuscated.ble.TripEndCommand

/**
 * Extract and generate trip information from communication
 */
abstract class TripManager {

    /**
     * Get the last trip information of the vehicle
     */
    abstract fun getLastTripInfo(vehicleCertification: VehicleCertification, listener: TripInfoListener)

    /**
     * Get the vehicle's mileage information
     */
    abstract fun getMileageInfo(vehicleCertification: VehicleCertification, listener: MileageInfoListener)

    /**
     * Records a trip start for the vehicle whose certification matches macAddress; no listener is
     * notified.
     */
    abstract internal fun notifyTripBegin(macAddress: String, tripBeginInfoCommand: TripBeginCommand)

    /**
     * Completes the open trip named by the command's tripId for the vehicle at macAddress; no
     * listener is notified.
     */
    abstract internal fun notifyTripEnd(macAddress: String, tripEndInfoCommand: TripEndCommand)


    /**
     * Receives the result of getLastTripInfo on success or the error on failure.
     */
    interface TripInfoListener{
        fun getTripInfoSuccess(vehicleLastTripInfo: VehicleLastTripInfo)

        fun getTripInfoFailed(throwable: Throwable)
    }

    /**
     * Receives the result of getMileageInfo on success or the error on failure.
     */
    interface MileageInfoListener{
        fun getMileageInfoSuccess(vehicleMileageInfo: VehicleMileageInfo)

        fun getMileageInfoFailed(throwable: Throwable)
    }
}
