/*
 * Defines the top-level settings entries; each holds a title string, a group number and a
 * component number, and is parcelled as its constant name.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

enum class MainSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int
) : SettingItem {
    /**
     * Rows can share a settingGroup value: 2 for the two vehicle entries, and 4 for the last
     * three.
     */
    SETTING_PREFERENCE(R.string.preferences, 1, 31),
    SETTING_VEHICLE_SETTINGS(R.string.vehicle_settings, 2, 14),
    SETTING_VEHICLE_INFO(R.string.vehicle_info, 2, 14),
    SETTING_NAVIGATION_INFO(R.string.navigation_info, 3, 6),
    SETTING_REPORT_ISSUE(R.string.report_issue, 4, 31),
    SETTING_FAQ_PRIVACY_POLICY(R.string.faq_and_privacy_terms, 4, 31),
    SETTING_VERSION_NUMBER(R.string.version_info, 4, 31);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<MainSetting> {
        override fun createFromParcel(parcel: Parcel): MainSetting {
            val name = parcel.readString()
            // valueOf throws IllegalArgumentException for a name with no matching constant, and !!
            // throws when the string read is null.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<MainSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainSetting> = Creator()
    }
}
