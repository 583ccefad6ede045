/*
 * Records one command state change with a monotonic and a wall-clock timestamp, both taken at
 * construction by default, plus an optional server timestamp.
 */
package com.solvino.obfuscated.ble

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.solvino.ccu.data.model.CommandState

data class CommandProcessingHistory(
        val commandState: CommandState,
        val elapsedTimestamp: Long = SystemClock.elapsedRealtime(),
        val timestamp: Long = System.currentTimeMillis(),
        val serverTimestamp: Long? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommandProcessingHistory> {
        override fun createFromParcel(parcel: Parcel): CommandProcessingHistory {
            return CommandProcessingHistory(
                CommandState.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<CommandProcessingHistory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commandState.name)
        parcel.writeLong(elapsedTimestamp)
        parcel.writeLong(timestamp)
        // A null serverTimestamp is written as flag 0 alone, otherwise flag 1 then the value;
        // createFromParcel reads the flag first.
        serverTimestamp?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0
}
