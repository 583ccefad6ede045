/*
 * Represents whether a vehicle can be bound, an optional failure reason and optional contact and
 * vehicle identifiers. Moshi builds it from JSON through the generated adapter, and the
 * hand-written Parcelable members let it travel in Android parcels. writeToParcel and CREATOR must
 * keep one field order.
 */
package com.solvino.ccu.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleBindingInfo(
    val canBind: Boolean = true,
    val reason: FailureConnectCode? = null,
    val email: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val mysId: String? = null,
    val vin: String? = null,
    val engineNo: String? = null
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(if (canBind) 1 else 0)
            // The nullable enum is written as a 1/0 presence flag followed, only when present, by
            // the constant's name, which createFromParcel turns back into a constant with valueOf.
            reason?.let {
                writeInt(1)  // Write a flag to
                // indicate if reason is not null
                writeString(it.name)
            } ?: writeInt(0)
            writeString(email)
            writeString(name)
            writeString(phone)
            writeString(mysId)
            writeString(vin)
            writeString(engineNo)
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleBindingInfo> {
        override fun createFromParcel(parcel: Parcel): VehicleBindingInfo {
            // Arguments are evaluated in the order written, which matches the write order in
            // writeToParcel, so moving one shifts every later read.
            return VehicleBindingInfo(
                canBind = parcel.readInt() != 0,  // Read as boolean
                reason = run {
                    val reasonExists = parcel.readInt() != 0 // Check if reason exists
                    if (reasonExists) FailureConnectCode.valueOf(parcel.readString()!!) else null
                },
                email = parcel.readString(),
                name = parcel.readString(),
                phone = parcel.readString(),
                mysId = parcel.readString(),
                vin = parcel.readString(),
                engineNo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VehicleBindingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
