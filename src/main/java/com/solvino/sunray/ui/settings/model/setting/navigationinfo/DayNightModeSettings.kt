/*
 * Offers day, night and auto display modes as chips whose integer values are read from and passed
 * to the map SDK's day/night setting.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

import timber.log.Timber

class DayNightModeSettings(navigationInfoSetting: NavigationInfoSetting)
    : ChipSettings<Int>(navigationInfoSetting) {

    override fun getChipNameList(): List<Int> {
        return listOf(
                R.string.option_day_night_mode_day,
                R.string.option_day_night_mode_night,
                R.string.option_day_night_mode_auto)
    }

    override fun getChipValueList(): List<Int> {
        // Kept in the same order as the labels in getChipNameList; reorder both together.
        return listOf(1, 2, 0)
    }

    override fun getSelectedChipValue(): Int {
        // The SDK's current integer is used directly as the selected value.
        return solvinoMapSdk.dayNightMode
    }

    override fun onValueChanged(value: Int) {
        // The first argument is passed as null; only the chosen integer is supplied.
        solvinoMapSdk.setDayNightMode(null, value)
    }

    override fun isVisible(): Boolean {
        Timber.d("DayNightModeSettings, isVisible, init")
        val result = (mapManager.hasLicensedProduct() && mapManager.getDownloadedMaps(null).isNotEmpty())

        Timber.d("DayNightModeSettings, isVisible: $result")
        return result
    }

    override fun isClickable(): Boolean = !dashboardManager.isTripStarted
}
