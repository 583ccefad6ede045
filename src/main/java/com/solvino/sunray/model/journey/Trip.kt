/*
 * Holds one recorded route segment of a journey: an optional route image plus distance, duration,
 * start and end times and displacement. It is serialized as JSON through Moshi, where the image
 * field is named "routeImage", and it is parcelled by hand. The parcel layout is id, journeyId, an
 * int presence flag, the image only when present, four longs and a final int, and createFromParcel
 * reads them in that same order.
 */
package com.solvino.sunray.model.journey

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class Trip(
    val id: String = "",
    val journeyId: String = "",


    @Json(name="routeImage")
    var image: Image? = null,

    var distance: Long = 0L,
    var duration: Long = 0L,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var actualDisplacement:Int = 0

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(journeyId)

        // Presence flag precedes the optional image
        if (image == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The image is written inline, so the creator obtained with parcelableCreator<Image>()
            // on the read side must consume exactly what Image writes here.
            image?.writeToParcel(parcel, flags)
        }

        parcel.writeLong(distance)
        parcel.writeLong(duration)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(actualDisplacement)
    }

    companion object CREATOR : Parcelable.Creator<Trip> {
        override fun createFromParcel(parcel: Parcel): Trip {
            val id = parcel.readString()!!
            val journeyId = parcel.readString()!!

            // Any non-zero flag counts as present; 0 yields a null image and consumes no image
            // bytes.
            val imageTrip = if (parcel.readInt() != 0) {
                parcelableCreator<Image>().createFromParcel(parcel)
            } else {
                null
            }

            val distance = parcel.readLong()
            val duration = parcel.readLong()
            val startTime = parcel.readLong()
            val endTime = parcel.readLong()
            val actualDisplacement = parcel.readInt()

            // Arguments are positional and must follow the constructor's declaration order.
            return Trip(id, journeyId, imageTrip, distance, duration, startTime, endTime, actualDisplacement)
        }

        override fun newArray(size: Int): Array<Trip?> {
            return arrayOfNulls(size)
        }
    }


}
