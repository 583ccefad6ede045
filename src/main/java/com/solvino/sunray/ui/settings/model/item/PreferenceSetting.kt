/*
 * Lists preference rows with title, group and component numbers and parcels each one by its
 * constant name.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

enum class PreferenceSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int
) : SettingItem {
    /**
     * The first five rows share group 16, and the creations tab alone uses 32; component values
     * vary per row (7, 31, 4 and 24).
     */
    PREF_SETTING_DISTANCE(R.string.distances, 16, 7),
    PREF_SETTING_TEMPERATURE(R.string.temperature, 16, 31),
    PREF_SETTING_TIME_FORMAT(R.string.time_format, 16, 31),
    PREF_SETTING_FUEL_CONSUMPTION(R.string.fuel_consumption, 16, 4),
    PREF_SETTING_TIRE_PRESSURE(R.string.tire_pressure, 16, 4),
    PREF_SETTING_CREATION_TAB(R.string.creations_tab, 32, 24);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<PreferenceSetting> {
        override fun createFromParcel(parcel: Parcel): PreferenceSetting {
            val name = parcel.readString()
            // Reading back by name means an unknown or null string throws instead of returning a
            // default.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<PreferenceSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreferenceSetting> = Creator()
    }
}
