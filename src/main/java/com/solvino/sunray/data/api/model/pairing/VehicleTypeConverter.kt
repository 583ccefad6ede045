/*
 * Lets Room store VehicleType as a string through rawValue and rebuild it with
 * VehicleType.safeValueOf when reading.
 */
package com.solvino.sunray.data.api.model.pairing

import androidx.room.TypeConverter
import com.solvino.sunray.sunrayservice.type.VehicleType

class VehicleTypeConverter {
    @TypeConverter
    fun vehicleTypeToString(vehicleType: VehicleType): String = vehicleType.rawValue()

    @TypeConverter
    fun stringToVehicleType(typeString: String): VehicleType = VehicleType.safeValueOf(typeString)
}
