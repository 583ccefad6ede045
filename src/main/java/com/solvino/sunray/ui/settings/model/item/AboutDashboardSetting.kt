/*
 * Enumerates the rows of a dashboard about page, each with a title string, a group number and a
 * component number, and sends only the constant name through a Parcel.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

enum class AboutDashboardSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int
) : SettingItem {
    /**
     * All six entries share group 16384 and component 6.
     */
    ABOUT_DASHBOARD_DEVICE_CODE(R.string.device_code, 16384, 6),
    ABOUT_DASHBOARD_FW_VERSION(R.string.text_firmware_version, 16384, 6),
    ABOUT_DASHBOARD_ID(R.string.dashboard_id, 16384, 6),
    ABOUT_DASHBOARD_PIN_CODE(R.string.pin_code, 16384, 6),
    ABOUT_DASHBOARD_BOOTLOADER_VERSION(R.string.boot_loader_version, 16384, 6),
    ABOUT_DASHBOARD_BACKLIGHT(R.string.backlight, 16384, 6);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is written, so createFromParcel must read exactly one string back.
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<AboutDashboardSetting> {
        override fun createFromParcel(parcel: Parcel): AboutDashboardSetting {
            val name = parcel.readString()
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<AboutDashboardSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutDashboardSetting> = Creator()
    }
}
