/*
 * Holds a component's model number, name and JSON body, and carries them across Android process or
 * screen boundaries as a Parcel.
 */
package com.solvino.sunray.data.api.model.pairing

import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.utils.extension.emptyString

data class ComponentEntity(
    var modelNumber: String = emptyString(),
    var componentName: String = emptyString(),
    var componentJson: String = emptyString(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelNumber)
        parcel.writeString(componentName)
        parcel.writeString(componentJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComponentEntity> {
        /**
         * Reads the three strings in the same order writeToParcel writes them, so adding or
         * reordering a field means changing both methods together.
         */
        override fun createFromParcel(parcel: Parcel): ComponentEntity {
            return ComponentEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ComponentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
