/*
 * Settings row for the shutdown time after key off. The indicator text, the selector labels and
 * the selector choices all come from SHUT_DOWN_TIME values, and picking a choice writes
 * appSettings.shutDownTime. openNextPage hands this object to the shared selector page together
 * with the row's title. Parcelling carries only the wrapped vehicleSetting, so the rebuilt copy
 * reads its values from appSettings again.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.R
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class BTStandbyTimeSettings(
    private val vehicleSetting: VehicleSetting
) : IndicatorSelectorSettings<CommonStruct.PreferenceSettings.SHUT_DOWN_TIME>(vehicleSetting), HasNextPage {
    override fun getText(): String {
        return getShutDownTimeString(appSettings.shutDownTime)
    }

    override fun openNextPage(context: Context) {
        context.startActivity(BaseSelectorActivity.getIntent(context, vehicleSetting.titleRes, this))
    }

    override fun getSelectorNames(): List<String> {
        // Labels are mapped from getSelectorValues in the same order, so each label lines up with
        // its value by index. Both lists follow the current device type and firmware version.
        return getSelectorValues().map(this::getShutDownTimeString)
    }

    override fun getSelectorValues(): List<CommonStruct.PreferenceSettings.SHUT_DOWN_TIME> {
        // Supported values depend on the device type and firmware version
        return CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.getSupportValues(
            appSettings.deviceType, appSettings.fwVersion.majorVersion, appSettings.fwVersion.minorVersion
        ).asList()
    }

    override fun getCurrentSelectedValues(): CommonStruct.PreferenceSettings.SHUT_DOWN_TIME {
        return appSettings.shutDownTime
    }

    override fun onValueChanged(value: CommonStruct.PreferenceSettings.SHUT_DOWN_TIME) {
        appSettings.shutDownTime = value
    }

    /**
     * Shared by getText and getSelectorNames, so the row and the selector page label a value the
     * same way.
     */
    private fun getShutDownTimeString(shutDownTime: CommonStruct.PreferenceSettings.SHUT_DOWN_TIME): String {
        return when (shutDownTime) {
            CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.DO_NOT_CARE -> {
                ""
            }
            CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.SHUTDOWN_IMMEDIATELY -> {
                resources.getString(R.string.text_shutdown_quick)
            }
            CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.AFTER_KEY_OFF_1_DAY,
            CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.AFTER_KEY_OFF_2_DAY,
            CommonStruct.PreferenceSettings.SHUT_DOWN_TIME.AFTER_KEY_OFF_3_DAY -> {
                // shutDownTime.value is passed both as the plural quantity and as the format
                // argument, so the chosen plural form and the printed number always agree.
                resources.getQuantityString(R.plurals.day, shutDownTime.value, shutDownTime.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the VehicleSetting is written. CREATOR reads it back with VehicleSetting.CREATOR,
        // so both sides must keep the same layout.
        vehicleSetting.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BTStandbyTimeSettings> = object : Parcelable.Creator<BTStandbyTimeSettings> {

            override fun createFromParcel(parcel: Parcel): BTStandbyTimeSettings {
                return BTStandbyTimeSettings(VehicleSetting.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<BTStandbyTimeSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
