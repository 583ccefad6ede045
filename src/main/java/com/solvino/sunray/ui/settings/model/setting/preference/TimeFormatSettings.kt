/*
 * A chip row for the clock format: unit_twelve_hour maps to TWELVE and unit_twenty_four_hour to
 * TWENTY_FOUR by list position. The choice is persisted in appSettings.timeFormatUnit.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import com.solvino.sunray.R
import com.solvino.sunray.settings.device.TimeFormat
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class TimeFormatSettings(preferenceSetting: PreferenceSetting) :
    ChipSettings<TimeFormat>(preferenceSetting) {

    override fun getChipNameList() =
        listOf(R.string.unit_twelve_hour, R.string.unit_twenty_four_hour)

    override fun getChipValueList() = listOf(TimeFormat.TWELVE, TimeFormat.TWENTY_FOUR)

    override fun getSelectedChipValue() = appSettings.timeFormatUnit

    override fun onValueChanged(value: TimeFormat) {
        appSettings.timeFormatUnit = value
    }
}
