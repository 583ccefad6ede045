/*
 * A Vehicle record that Room stores as a row of the Vehicle table and that Android can pass
 * between components as a Parcel. Every property without @Ignore is a column; plateNumber and
 * hasVinNumber are kept only in memory and in Parcels. writeToParcel and Creator.createFromParcel
 * must handle the same fields in the same order. The companion object makes placeholder VINs and
 * recognises them. Helper methods report which kinds of Component the vehicle has.
 */
package com.solvino.sunray.data.api.model.pairing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.solvino.sunray.utils.extension.emptyString
import java.util.UUID

@Entity
@Keep
data class Vehicle(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = "assemblyNumber")
    var assemblyNumber: String = emptyString(),

    @ColumnInfo(name = "components")
    var components: List<Component> = listOf(),

    @ColumnInfo(name = "dashboardId")
    var dashboardId: String = emptyString(),

    @ColumnInfo(name = "displacement")
    var displacement: Int = 0,

    @ColumnInfo(name = "engineNumber")
    var engineNumber: String = emptyString(),

    @ColumnInfo(name = "modelNumber")
    var modelNumber: String = emptyString(),

    @ColumnInfo(name = "type")
    var type: String = emptyString(),

    @ColumnInfo(name = "vinNumber")
    var vinNumber: String = emptyString(),

    @ColumnInfo(name = "dashboardMacAddress")
    var dashboardMacAddress: String = emptyString(),

    @ColumnInfo(name = "dashboardName")
    var deviceName: String = emptyString(),

    @ColumnInfo(name = "updateTimestamp")
    var updateTimestamp: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "isTarget")
    var isTarget: Boolean = false,

    @ColumnInfo(name = "fromCcu")
    var fromCcu: Boolean = false,

    @ColumnInfo(name = "userId")
    var userId: String = emptyString(),

    // additional fields
    @Ignore
    var plateNumber: String = emptyString(),

    @Ignore
    var hasVinNumber: Boolean = true
) : Parcelable {

    companion object {

        /**
         * isMissingVin only checks for this prefix, so changing it stops older placeholder VINs
         * from being recognised.
         */
        const val MISSING_VIN_NUMBER_PREFIX = "MISSING_VIN_"

        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = Creator()

        /**
         * This is a getter, so every read gives a new value: MISSING_VIN_ followed by a fresh
         * random UUID.
         */
        val autoGenerateMissingVin: String
            get() = "$MISSING_VIN_NUMBER_PREFIX${UUID.randomUUID()}"

        /**
         * Any VIN starting with the prefix counts as missing, including one from another source
         * that happens to begin with the same text.
         */
        fun isMissingVin(vinNumber: String) = vinNumber.startsWith(MISSING_VIN_NUMBER_PREFIX)
    }

    class Creator : Parcelable.Creator<Vehicle> {
        /**
         * Reads each value in the exact order writeToParcel writes it. A field added, removed or
         * reordered in one method must be changed the same way in the other.
         */
        override fun createFromParcel(parcel: Parcel) = Vehicle(
            id = parcel.readLong(),
            assemblyNumber = parcel.readString()!!,
            components = mutableListOf<Component>()
                .apply {
                    // The size comes first, then that many components. A size of 0 gives an empty
                    // list.
                    repeat(parcel.readInt()) {
                        // Vehicle's class loader is used to find the concrete Component class that
                        // was written.
                        add(parcel.readParcelable<Component>(Vehicle::class.java.classLoader)!!)
                    }
                },
            dashboardId = parcel.readString()!!,
            displacement = parcel.readInt(),
            engineNumber = parcel.readString()!!,
            modelNumber = parcel.readString()!!,
            type = parcel.readString()!!,
            vinNumber = parcel.readString()!!,
            dashboardMacAddress = parcel.readString()!!,
            deviceName = parcel.readString()!!,
            updateTimestamp = parcel.readLong(),
            isTarget = parcel.readInt() != 0,
            fromCcu = parcel.readInt() != 0,
            userId = parcel.readString()!!,
            plateNumber = parcel.readString()!!,
            hasVinNumber = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<Vehicle?>(size)
    }

    /**
     * Matches only the exact string "1.0". hasSolvinoV2 matches every other value, so a vehicle
     * with several components can report both.
     */
    fun hasSolvinoV1() =
        components.any { it is Component.SolvinoComponent && it.rawMinimumVersion == "1.0" }

    /**
     * Any other string counts as V2, for example "2.0" or even "1.00".
     */
    fun hasSolvinoV2() =
        components.any { it is Component.SolvinoComponent && it.rawMinimumVersion != "1.0" }

    fun hasIONEX() = components.any { it is Component.IonexComponent }

    fun hasCCU() = components.any { it is Component.CcuComponent }

    override fun describeContents(): Int = 0
    /**
     * Booleans are written as 1 or 0 and read back with != 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(assemblyNumber)
        writeInt(components.size)
        components.forEach { writeParcelable(it, flags) }
        writeString(dashboardId)
        writeInt(displacement)
        writeString(engineNumber)
        writeString(modelNumber)
        writeString(type)
        writeString(vinNumber)
        writeString(dashboardMacAddress)
        writeString(deviceName)
        writeLong(updateTimestamp)
        writeInt(if (isTarget) 1 else 0)
        writeInt(if (fromCcu) 1 else 0)
        writeString(userId)
        writeString(plateNumber)
        writeInt(if (hasVinNumber) 1 else 0)
        Unit
    }
}
