/*
 * Holds a longitude/latitude pair as floats and parcels them as two consecutive floats, lon first
 * and then lat.
 */
package com.solvino.sunray.model.navigation

import android.os.Parcel
import android.os.Parcelable

data class LonLat(
    var lon: Float = 0F,
    var lat: Float = 0F
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(lon)
        dest.writeFloat(lat)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LonLat> {
            // Kotlin evaluates arguments left to right, so the first float read becomes lon,
            // matching the write order.
            override fun createFromParcel(source: Parcel) = LonLat(source.readFloat(), source.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<LonLat>(size)
        }
    }
}
