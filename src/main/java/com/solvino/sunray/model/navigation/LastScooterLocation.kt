/*
 * Records a scooter's last known position together with a creation time, a note and a vinNumber,
 * and parcels these values. The optional LonLat is written with a presence flag before its own
 * fields.
 */
package com.solvino.sunray.model.navigation

import android.os.Parcel
import android.os.Parcelable

data class LastScooterLocation(
    var createdAt: Long = 0L,
    var location: LonLat? = null,
    var note: String = "",
    var vinNumber: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createdAt)
        // A 0 flag means no location follows. A 1 means LonLat's two floats follow, and
        // createFromParcel checks this flag before reading them.
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location!!.writeToParcel(dest, flags)
        }
        dest.writeString(note)
        dest.writeString(vinNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastScooterLocation> {
            // Reads in write order: the long, the flag, the optional LonLat, then note and
            // vinNumber.
            override fun createFromParcel(source: Parcel) = LastScooterLocation(
                source.readLong(),
                if (source.readInt() == 0) null else LonLat.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LastScooterLocation>(size)
        }
    }
}
