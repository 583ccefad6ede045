/*
 * Carries a user's uid and three tokens, converted to JSON by a Moshi adapter and passed between
 * Android components as a Parcelable. The parcel is written and read field by field in one fixed
 * order.
 */
package com.solvino.ccu.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthPayload(
        val uid: String = "",
        val accessToken: String = "",
        val refreshToken: String = "",
        val serviceRefreshToken: String = ""
) : Parcelable {
        /**
         * The write order here must match the read order in createFromParcel, or values land in
         * the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(uid)
                parcel.writeString(accessToken)
                parcel.writeString(refreshToken)
                parcel.writeString(serviceRefreshToken)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<AuthPayload> {
                /**
                 * The !! assertions throw if the parcel yields null, which output from
                 * writeToParcel does not produce because every field is non-null.
                 */
                override fun createFromParcel(parcel: Parcel): AuthPayload {
                        return AuthPayload(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<AuthPayload?> {
                        return arrayOfNulls(size)
                }
        }
}
