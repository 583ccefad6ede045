/*
 * Parcelable record of one command run: type, status, result, timestamps, duration, processing
 * history, source, tid and an optional throwable. writeToParcel and CREATOR must keep exactly the
 * same field order, since fields are read back by position.
 */
package com.solvino.obfuscated.ble

import android.os.Parcel
import android.os.Parcelable
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType

data class CommandEvent(
        val commandType: CommandType,
        val commandControlStatus: CommandControlStatus,
        val result: String,
        val firstElapsedTimestamp: Long,
        val startTimestamp: Long,
        val endTimestamp: Long,
        val duration: Long,
        val processingHistories: List<CommandProcessingHistory>,
        val source: String,
        val tid: String?,
        val throwable: Throwable?
) : ParcelableMarker() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Enums travel as names and are restored with valueOf, which throws
                // IllegalArgumentException on an unknown name.
                parcel.writeString(commandType.name)
                parcel.writeString(commandControlStatus.name)
                parcel.writeString(result)
                parcel.writeLong(firstElapsedTimestamp)
                parcel.writeLong(startTimestamp)
                parcel.writeLong(endTimestamp)
                parcel.writeLong(duration)
                // The history count is written first so the reader knows how many entries follow.
                parcel.writeInt(processingHistories.size)
                processingHistories.forEach { it.writeToParcel(parcel, 0) }
                parcel.writeString(source)
                // tid may be null; writeString and readString carry null through.
                parcel.writeString(tid)
                // The throwable is written as a Serializable, so any cause chain it holds must
                // serialize too.
                parcel.writeSerializable(throwable)
        }

        /**
         * The companion named CREATOR provides the static field the Parcelable framework looks up.
         */
        companion object CREATOR : Parcelable.Creator<CommandEvent> {
                override fun createFromParcel(parcel: Parcel): CommandEvent {
                        // The !! reads throw NullPointerException if a non-null field arrives as
                        // null.
                        return CommandEvent(
                                CommandType.valueOf(parcel.readString()!!),
                                CommandControlStatus.valueOf(parcel.readString()!!),
                                parcel.readString()!!,
                                parcel.readLong(),
                                parcel.readLong(),
                                parcel.readLong(),
                                parcel.readLong(),
                                mutableListOf<CommandProcessingHistory>().apply {
                                        // Reads exactly the count written, each entry through
                                        // CommandProcessingHistory's own parcel format.
                                        repeat(parcel.readInt()) {
                                                add(CommandProcessingHistory.createFromParcel(parcel))
                                        }
                                },
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readSerializable() as Throwable?
                        )
                }

                override fun newArray(size: Int): Array<CommandEvent?> {
                        return arrayOfNulls(size)
                }
        }
}
