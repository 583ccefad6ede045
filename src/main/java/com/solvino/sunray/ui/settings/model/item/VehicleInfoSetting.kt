/*
 * Enumerates vehicle info rows with title, group and component numbers, parcelled by constant name
 * and rebuilt with valueOf.
 */
package com.solvino.sunray.ui.settings.model.item

import android.os.Parcel
import android.os.Parcelable

import com.solvino.sunray.R

enum class VehicleInfoSetting(
    override val titleRes: Int,
    override val settingGroup: Int,
    override val relatedComponent: Int
) : SettingItem {
    /**
     * The groups are 4096, 8192 and 12288, with components 14, 6 and 8 respectively.
     */
    VEHICLE_INFO_SETTINGS_VEHICLE_MODEL(R.string.scooter_model, 4096, 14),
    VEHICLE_INFO_SETTINGS_VIN_NUMBER(R.string.vin_number, 4096, 14),
    VEHICLE_INFO_SETTINGS_ENGINE_DISPLACEMENT(R.string.text_engine_displacement, 4096, 14),
    /**
     * DASHBOARD_ABOUT and CCU_ABOUT share the R.string.about title, so only the group or the
     * constant name tells them apart.
     */
    VEHICLE_INFO_SETTINGS_DASHBOARD_ABOUT(R.string.about, 8192, 6),
    VEHICLE_INFO_SETTINGS_DASHBOARD_FW_UPDATE(R.string.firmware_update, 8192, 6),
    VEHICLE_INFO_SETTINGS_DASHBOARD_FACTORY_RESET(R.string.factory_reset, 8192, 6),
    VEHICLE_INFO_SETTINGS_CCU_ABOUT(R.string.about, 12288, 8);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<VehicleInfoSetting> {
        override fun createFromParcel(parcel: Parcel): VehicleInfoSetting {
            val name = parcel.readString()
            // A null name fails at !!, and a name missing from this enum makes valueOf throw.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<VehicleInfoSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleInfoSetting> = Creator()
    }
}
