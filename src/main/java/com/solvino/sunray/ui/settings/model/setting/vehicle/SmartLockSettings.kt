/*
 * Backs the smart-lock time setting as a selector row offering every SmartLockTime constant.
 * getText shows the stored value's label, and openNextPage launches BaseSelectorActivity with this
 * object. That activity lists options through getSelectorNames and getSelectorValues and saves a
 * pick into appSettings.smartLockTime through onValueChanged. Only the VehicleSetting goes into a
 * Parcel; the selected value is always read back from appSettings.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.model.settings.VehicleSettingEnum.SmartLockTime
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class SmartLockSettings(private val vehicleSetting: VehicleSetting) :
    IndicatorSelectorSettings<SmartLockTime>(vehicleSetting), HasNextPage {
    override fun getText(): String {
        return resources.getString(appSettings.smartLockTime.resourceId)
    }

    override fun openNextPage(context: Context) {
        context.startActivity(
            BaseSelectorActivity.getIntent(
                context,
                vehicleSetting.titleRes,
                this
            )
        )
    }

    override fun getSelectorNames(): List<String> = getSelectorValues().map {
        resources.getString(it.resourceId)
    }
    /**
     * Lists all constants in declaration order, so the current value is always among them;
     * getSelectorNames maps this list in that same order.
     */
    override fun getSelectorValues(): List<SmartLockTime> = SmartLockTime.values().asList()
    override fun getCurrentSelectedValues(): SmartLockTime = appSettings.smartLockTime

    override fun onValueChanged(value: SmartLockTime) {
        appSettings.smartLockTime = value
    }

    override fun describeContents(): Int = 0

    /**
     * Writes only the VehicleSetting, which Creator reads back to rebuild the object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        vehicleSetting.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<SmartLockSettings> {
        override fun createFromParcel(parcel: Parcel): SmartLockSettings {
            return SmartLockSettings(VehicleSetting.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SmartLockSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartLockSettings> = Creator()
    }
}
