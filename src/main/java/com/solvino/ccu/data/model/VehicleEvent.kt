/*
 * Describes one vehicle event that Moshi can read from JSON and that can be written to and read
 * from an Android Parcel. writeToParcel and CREATOR must keep the same field order, because Parcel
 * values are read back by position.
 */
package com.solvino.ccu.data.model

import android.os.Parcel
import android.os.Parcelable

import com.solvino.obfuscated.ble.ParcelableMarker
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleEvent(
    val eventId: Int,
    val code: VehicleEventCode,
    val title: String,
    var desc: String? = null,
    val epochObdTime: Long
) : ParcelableMarker() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(eventId)
        // The code is stored by its name, so renaming a VehicleEventCode constant breaks reading
        // parcels written under the old name.
        dest.writeString(code.name)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeLong(epochObdTime)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleEvent> {
            override fun createFromParcel(source: Parcel) = VehicleEvent(
                source.readInt(),
                VehicleEventCode.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString(),
                source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<VehicleEvent>(size)
        }

    }

}
