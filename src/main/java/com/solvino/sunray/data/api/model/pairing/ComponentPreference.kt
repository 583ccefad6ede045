/*
 * Pairs an integer value with a preference string and parcels them as an int followed by a string.
 */
package com.solvino.sunray.data.api.model.pairing

import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.utils.extension.emptyString

data class ComponentPreference(
    val value: Int = 0,
    val preference: String = emptyString(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
        parcel.writeString(preference)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ComponentPreference> {
        /**
         * Reads the int before the string to mirror writeToParcel; if the two orders differ, the
         * value and preference are misread.
         */
        override fun createFromParcel(parcel: Parcel): ComponentPreference {
            return ComponentPreference(
                parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ComponentPreference?> {
            return arrayOfNulls(size)
        }
    }
}
