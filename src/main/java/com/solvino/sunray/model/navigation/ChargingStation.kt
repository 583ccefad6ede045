/*
 * Holds a charging station's name, contact details, Location, battery count and distance, and
 * moves them across Android Parcels. writeToParcel and CREATOR must write and read the fields in
 * the same order.
 */
package com.solvino.sunray.model.navigation

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class ChargingStation(
    val name: String,
    val location: Location,
    val phone: String,
    val mobilePhone: String,
    val address: String,
    val availableBatteries: Int,
    val distance: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order. createFromParcel reads them back by position, so
     * reordering or adding a field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeParcelable(location, flags)
            writeString(phone)
            writeString(mobilePhone)
            writeString(address)
            writeInt(availableBatteries)
            writeDouble(distance)
        }
    }
    
    companion object {
        const val INVALID_DISTANCE = -1.0
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargingStation> {
            // The !! assertions throw if a string or the Location is read back as null. Each of
            // these fields is non-null in the constructor, so a normal write always supplies
            // values.
            override fun createFromParcel(source: Parcel): ChargingStation {
                return ChargingStation(
                    source.readString()!!,
                    source.readParcelable(ChargingStation::class.java.classLoader)!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readDouble()
                )
            }

            override fun newArray(size: Int): Array<ChargingStation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
