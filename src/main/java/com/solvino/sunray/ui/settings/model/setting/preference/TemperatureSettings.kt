/*
 * A chip row for the temperature unit, with names and values paired by index: unicode_imperial
 * with IMPERIAL and unicode_metric with METERIC. The selection is stored in
 * appSettings.temperatureDisplayUnit.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import com.solvino.sunray.R
import com.solvino.sunray.settings.device.Temperature
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class TemperatureSettings(preferenceSetting: PreferenceSetting) :
    ChipSettings<Temperature>(preferenceSetting) {

    override fun getChipNameList() = listOf(R.string.unicode_imperial, R.string.unicode_metric)

    override fun getChipValueList() = listOf(Temperature.IMPERIAL, Temperature.METERIC)

    override fun getSelectedChipValue() = appSettings.temperatureDisplayUnit

    override fun onValueChanged(value: Temperature) {
        appSettings.temperatureDisplayUnit = value
    }
}
