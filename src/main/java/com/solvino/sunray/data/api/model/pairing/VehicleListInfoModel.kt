/*
 * Parcels a list of Vehicle objects by writing its size and then each vehicle in order. CREATOR
 * reads the count back and rebuilds that many vehicles from the same stream, so both sides must
 * keep this order.
 */
package com.solvino.sunray.data.api.model.pairing

import android.os.Parcel
import android.os.Parcelable

data class VehicleListInfoModel(val list: List<Vehicle> = listOf()) : Parcelable {

    /**
     * Recomputed on each access, it leaves out any vehicle flagged as the target.
     */
    val showList: List<Vehicle>
        get() = list.filter { !it.isTarget }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (i in list) {
            i.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleListInfoModel> {
        override fun createFromParcel(parcel: Parcel): VehicleListInfoModel {
            val listSize = parcel.readInt()
            return VehicleListInfoModel(mutableListOf<Vehicle>().apply {
                for (i in 0 until listSize) {
                    add(Vehicle.CREATOR.createFromParcel(parcel))
                }
            })
        }

        override fun newArray(size: Int): Array<VehicleListInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
