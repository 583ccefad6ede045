/*
 * A selector row for the tire pressure unit, showing the current unit's string from
 * appSettings.tirePressureUnit. Opening the next page hands this object to BaseSelectorActivity
 * together with the setting's title resource. Parceling carries only the PreferenceSetting, and
 * the companion CREATOR rebuilds the row from it.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.model.settings.VehicleSettingEnum.TirePressureUnit
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class TirePressureSettings(
    private val preferenceSetting: PreferenceSetting
) : IndicatorSelectorSettings<TirePressureUnit>(preferenceSetting), HasNextPage {

    override fun getText(): String = resources.getString(appSettings.tirePressureUnit.resourceId)

    /**
     * Mapping over getSelectorValues keeps the labels aligned by position with the values the
     * selector writes back.
     */
    override fun getSelectorNames(): List<String> = getSelectorValues().map {
        resources.getString(it.resourceId)
    }

    /**
     * The enum's declaration order decides the order of the options on the selector page.
     */
    override fun getSelectorValues(): List<TirePressureUnit> = TirePressureUnit.values().asList()

    override fun getCurrentSelectedValues(): TirePressureUnit = appSettings.tirePressureUnit

    override fun onValueChanged(value: TirePressureUnit) {
        appSettings.tirePressureUnit = value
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
     * No file descriptors are written, so the flag is zero.
     */
    override fun describeContents(): Int = 0

    /**
     * Only the PreferenceSetting crosses the parcel, and the unit is read again from appSettings
     * after rebuilding.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        preferenceSetting.writeToParcel(parcel, flags)

    companion object CREATOR : Parcelable.Creator<TirePressureSettings> {
        override fun createFromParcel(parcel: Parcel): TirePressureSettings {
            // Must read exactly what writeToParcel wrote, which is a single PreferenceSetting.
            val preferenceSetting = PreferenceSetting.CREATOR.createFromParcel(parcel)
            return TirePressureSettings(preferenceSetting)
        }

        override fun newArray(size: Int): Array<TirePressureSettings?> {
            return arrayOfNulls(size)
        }
    }
}
