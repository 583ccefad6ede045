/*
 * Sets the shared contract of the settings factories: one generateSettings method that returns a
 * BaseSettings. A companion createFactory picks the concrete factory from the runtime type of a
 * SettingItem. Callers call createFactory first and then generateSettings on the factory it
 * returns.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState
import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.AboutCCUSetting
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting
import com.solvino.sunray.ui.settings.model.item.MainSetting
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting
import com.solvino.sunray.ui.settings.model.item.SettingItem
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

abstract class SettingsFactory  {
    abstract fun generateSettings():BaseSettings
    companion object {
        fun createFactory(settingItem: SettingItem,
            navigationInfoCallback: ((NavigationInfoSettingsViewState) -> Unit)? = null
        ): SettingsFactory {
            // Dispatch is by is-checks on the item's type. The callback is used only for
            // NavigationInfoSetting, where a null callback throws IllegalArgumentException, and
            // every other type ignores it. Any SettingItem type not listed here reaches else and
            // also throws.
            return when (settingItem) {
                is MainSetting -> MainSettingsFactory(settingItem)
                is PreferenceSetting -> PreferenceSettingsFactory(settingItem)
                is VehicleSetting -> VehicleSettingsFactory(settingItem)
                is VehicleInfoSetting -> VehicleInfoSettingsFactory(settingItem)
                is NavigationInfoSetting -> NavigationInfoSettingsFactory(settingItem, navigationInfoCallback?: throw IllegalArgumentException("navigationInfoCallback should not be null for NavigationInfoSetting"))
                is AboutDashboardSetting -> AboutDashboardSettingsFactory(settingItem)
                is AboutCCUSetting -> AboutCcuSettingsFactory(settingItem)
                else -> throw IllegalArgumentException("This type is not defined. type : ${settingItem}")
            }
        }
    }
}
