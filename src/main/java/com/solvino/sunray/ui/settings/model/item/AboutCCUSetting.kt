/*
 * Lists the rows of a CCU about page as enum constants, each carrying a title string, a group
 * number and a component number, and parcels them by constant name.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

enum class AboutCCUSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int
) : SettingItem {
    /**
     * Every entry shares group 20480 and component 8; the arguments follow the constructor order
     * title, group, component.
     */
    ABOUT_CCU_HW_VERSION(R.string.hardware_version, 20480, 8),
    ABOUT_CCU_HOST_MCU_FW_VERSION(R.string.host_mcu_fw_version, 20480, 8),
    ABOUT_CCU_COMM_MCU_FW_VERSION(R.string.comm_mcu_fw_version, 20480, 8),
    ABOUT_CCU_MODEM_VERSION(R.string.modem_version, 20480, 8),
    ABOUT_CCU_IMEI(R.string.text_imei, 20480, 8),
    ABOUT_CCU_ICCID(R.string.text_iccid, 20480, 8),
    ABOUT_CCU_MAC(R.string.text_mac, 20480, 8);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<AboutCCUSetting> {
        override fun createFromParcel(parcel: Parcel): AboutCCUSetting {
            val name = parcel.readString()
            // Rebuilds the constant by name, so a null string throws here and a renamed constant
            // makes valueOf throw IllegalArgumentException.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<AboutCCUSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutCCUSetting> = Creator()
    }
}
