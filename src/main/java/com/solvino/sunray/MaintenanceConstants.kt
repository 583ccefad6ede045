/*
 * Enum of data origins, made Parcelable by writing and reading back its constant name as a string.
 */
package com.solvino.sunray

import android.os.Parcel
import android.os.Parcelable

class MaintenanceConstants {
    enum class DataSource : Parcelable {
        DEVICE, REMOTE;

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        /**
         * Reads back the name written by writeToParcel; valueOf throws IllegalArgumentException if
         * that string matches no constant.
         */
        companion object CREATOR : Parcelable.Creator<DataSource> {
            override fun createFromParcel(parcel: Parcel): DataSource {
                return DataSource.valueOf(parcel.readString())
            }

            override fun newArray(size: Int): Array<DataSource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
