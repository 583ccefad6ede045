/*
 * Room entity holding one row of riding statistics per vehicle, keyed by VIN. Every numeric column
 * defaults to zero, and updatedAt defaults to the time the object is built.
 */
package com.solvino.sunray.model.ridinginfo

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "riding_status")
data class RidingStatus(
        @PrimaryKey @NonNull @ColumnInfo(name = "vin_number") val vinNumber: String,
        @ColumnInfo(name = "ODO") val odo: Int = 0,
        @ColumnInfo(name = "max_speed") val maxSpeed: Int = 0,
        @ColumnInfo(name = "current_speed") val currentSpeed: Int = 0,
        @ColumnInfo(name = "riding_duration") val drivingDuration: Long = 0,
        @ColumnInfo(name = "riding_range") val ridingRange: Int = 0,
        @ColumnInfo(name = "max_fuel_gauge") val maxFuelGauge: Int = 0,
        @ColumnInfo(name = "current_fuel_gauge") val currentFuelGauge: Int = 0,
        @ColumnInfo(name = "max_rpm") val maxRPM: Int = 0,
        @ColumnInfo(name = "max_rpm_speed") val maxRPMSpeed: Int = 0,
        @ColumnInfo(name = "max_torsion") val maxTorsion: Int = 0,
        @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis(),
) {

    // 只有從 RidingStatus V1 解析出來的資訊會包含此欄位
    @ColumnInfo(name = "stop_duration")
    var stopDuration: Int? = null

    /**
     * stopDuration is declared outside the constructor, so equals, hashCode, toString and copy
     * ignore it. A copy() therefore gets a null stopDuration and then reports itself as V2 data.
     */
    fun isFromRidingStatusV2(): Boolean{
        // A null stopDuration is the only signal used to tell V2 records from V1 records.
        return stopDuration == null
    }
}
