/*
 * A chip row for the distance unit. The name list and the value list pair up by index, so
 * unit_mile goes with MILES and unit_km goes with KM. The selection is read from
 * appSettings.distanceDisplayUnit and written back on change.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import com.solvino.sunray.R
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.ui.settings.model.annotation.SettingComponent
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class DistanceSettings(preferenceSetting: PreferenceSetting) :
    ChipSettings<Distance>(preferenceSetting) {

    override fun getChipNameList() = listOf(R.string.unit_mile, R.string.unit_km)

    override fun getChipValueList() = listOf(Distance.MILES, Distance.KM)

    override fun getSelectedChipValue() = appSettings.distanceDisplayUnit

    override fun onValueChanged(value: Distance) {
        appSettings.distanceDisplayUnit = value
    }

    override fun isVisible(): Boolean {
        // This row appears exactly where CreationTabSettings hides. Example: component 4 gives 4
        // and 6 = 4, so it is shown; component 0 is hidden.
        val component = SettingComponent.getCurrentSettingComponent(pairingInfoCache)
        // shown for component 1 and for any component with bits 2 or 4 set
        return component == 1 || (component and 6) != 0
    }
}
