/*
 * A selector row for the fuel consumption unit. The row text is the current unit's string. Tapping
 * passes this instance to BaseSelectorActivity, and the instance parcels itself by writing only
 * its PreferenceSetting. The rebuilt copy then reads and writes the unit through appSettings like
 * the original.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.model.settings.VehicleSettingEnum.FuelConsumptionUnit
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class FuelConsumptionSettings(
    private val preferenceSetting: PreferenceSetting
) : IndicatorSelectorSettings<FuelConsumptionUnit>(preferenceSetting), HasNextPage {

    override fun getText(): String = resources.getString(appSettings.fuelConsumptionUnit.resourceId)

    /**
     * Names come from mapping the values, so index i of the names always labels index i of the
     * values.
     */
    override fun getSelectorNames(): List<String> = getSelectorValues().map {
        resources.getString(it.resourceId)
    }

    /**
     * The options follow the enum's declaration order, and a new constant appears automatically as
     * long as it has a resourceId.
     */
    override fun getSelectorValues(): List<FuelConsumptionUnit> = FuelConsumptionUnit.values().asList()

    override fun getCurrentSelectedValues(): FuelConsumptionUnit = appSettings.fuelConsumptionUnit

    override fun onValueChanged(value: FuelConsumptionUnit) {
        appSettings.fuelConsumptionUnit = value
    }

    override fun openNextPage(context: Context) {
        context.startActivity(
            BaseSelectorActivity.getIntent(
                context,
                preferenceSetting.titleRes,
                this
            )
        )
    }

    /**
     * Zero marks that no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The chosen unit is not written, because it lives in appSettings, not in this object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        preferenceSetting.writeToParcel(parcel, flags)

    /**
     * Reading with PreferenceSetting.CREATOR mirrors writeToParcel, so both sides must keep the
     * same format.
     */
    companion object CREATOR : Parcelable.Creator<FuelConsumptionSettings> {
        override fun createFromParcel(parcel: Parcel): FuelConsumptionSettings {
            val preferenceSetting = PreferenceSetting.CREATOR.createFromParcel(parcel)
            return FuelConsumptionSettings(preferenceSetting)
        }

        override fun newArray(size: Int): Array<FuelConsumptionSettings?> {
            return arrayOfNulls(size)
        }
    }
}
