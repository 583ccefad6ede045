/*
 * Holds the outcome of a connect request: a vehicle certification, an OK or FAIL result and an
 * optional failure code. It is read from JSON through the matching Moshi adapter and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order.
 */
package com.solvino.ccu.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectResponse(
    val vehicleCertification: VehicleCertification = VehicleCertification(),
    val result: ConnectResult,
    val code: FailureConnectCode? = null
) : Parcelable, JsonAdapter {
    /**
     * The no-argument form gives an empty certification, result OK and no code.
     */
    constructor() : this(VehicleCertification(), ConnectResult.OK)

    /**
     * Returns only the certification's own adapter items; result and code add nothing to the list.
     */
    override fun getAdapter(): List<Any> {
        return arrayListOf<Any>().apply {
            addAll(vehicleCertification.getAdapter())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vehicleCertification, 0)
        // Enums are written by name and restored with valueOf, so a name the reader doesn't know
        // throws IllegalArgumentException.
        parcel.writeString(result.name)
        val code = this.code
        // A leading flag tells whether the optional code follows
        if (code != null) {
            parcel.writeInt(1)
            parcel.writeString(code.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConnectResponse> {
        /**
         * Reads in exactly the order writeToParcel wrote: the certification, the result name, then
         * the 0/1 flag, and the code name only when the flag is 1.
         */
        override fun createFromParcel(parcel: Parcel): ConnectResponse {
            return ConnectResponse(
                vehicleCertification = parcel.readParcelable(VehicleCertification::class.java.classLoader)!!,
                result = ConnectResult.valueOf(parcel.readString()!!),
                code = if (parcel.readInt() != 0) FailureConnectCode.valueOf(parcel.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<ConnectResponse?> {
            return arrayOfNulls(size)
        }
    }
}
