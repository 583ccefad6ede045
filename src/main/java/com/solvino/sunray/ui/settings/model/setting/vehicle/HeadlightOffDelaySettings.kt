/*
 * Settings row for the headlight-off delay. It shows the stored
 * VehicleSettingEnum.HeadlightOffDelay, offers every constant of that enum on the shared selector
 * page, and writes the pick back to appSettings.headlightOffDelay. Each constant carries its own
 * resourceId, which serves as both the row text and the selector label.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.model.settings.VehicleSettingEnum
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class HeadlightOffDelaySettings(
    private val vehicleSetting: VehicleSetting
) : IndicatorSelectorSettings<VehicleSettingEnum.HeadlightOffDelay>(vehicleSetting), HasNextPage {
    override fun getText(): String {
        return resources.getString(appSettings.headlightOffDelay.resourceId)
    }

    override fun openNextPage(context: Context) {
        context.startActivity(BaseSelectorActivity.getIntent(context, vehicleSetting.titleRes, this))
    }

    override fun getSelectorNames(): List<String> {
        // Labels are built from getSelectorValues in order, so each label and its value share an
        // index.
        return getSelectorValues().map { resources.getString(it.resourceId) }
    }

    override fun getSelectorValues(): List<VehicleSettingEnum.HeadlightOffDelay> {
        // values() returns the constants in declaration order, so reordering the enum reorders the
        // choices on screen.
        return VehicleSettingEnum.HeadlightOffDelay.values().asList()
    }

    override fun getCurrentSelectedValues(): VehicleSettingEnum.HeadlightOffDelay {
        return appSettings.headlightOffDelay
    }

    override fun onValueChanged(value: VehicleSettingEnum.HeadlightOffDelay) {
        appSettings.headlightOffDelay = value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only vehicleSetting is parcelled. createFromParcel rebuilds the row from it, and the
        // current delay is read from appSettings again.
        vehicleSetting.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeadlightOffDelaySettings> = object : Parcelable.Creator<HeadlightOffDelaySettings> {

            override fun createFromParcel(parcel: Parcel): HeadlightOffDelaySettings {
                return HeadlightOffDelaySettings(VehicleSetting.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<HeadlightOffDelaySettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
