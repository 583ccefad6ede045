/*
 * Parcelable with no fields whose whole payload is a single int flag: writeToParcel always writes
 * 1, and ParcelCreator returns a new instance when it reads a nonzero value and null when it reads
 * 0.
 */
package com.solvino.obfuscated.ble

import android.os.Parcel
import android.os.Parcelable

open class ParcelableMarker : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<ParcelableMarker> {

        override fun createFromParcel(parcel: Parcel): ParcelableMarker? {
            return if (parcel.readInt() != 0) ParcelableMarker() else null
        }

        override fun newArray(size: Int): Array<ParcelableMarker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMarker> = ParcelCreator()
    }
}
