/*
 * Picks the settings model for a PreferenceSetting value, building one of six model classes, each
 * from the value that chose it. SettingsFactory.createFactory creates this factory for
 * PreferenceSetting items, and callers then get the model through generateSettings.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting
import com.solvino.sunray.ui.settings.model.setting.preference.CreationTabSettings
import com.solvino.sunray.ui.settings.model.setting.preference.DistanceSettings
import com.solvino.sunray.ui.settings.model.setting.preference.FuelConsumptionSettings
import com.solvino.sunray.ui.settings.model.setting.preference.TemperatureSettings
import com.solvino.sunray.ui.settings.model.setting.preference.TimeFormatSettings
import com.solvino.sunray.ui.settings.model.setting.preference.TirePressureSettings

class PreferenceSettingsFactory (private val preferenceSetting: PreferenceSetting):SettingsFactory() {
    override fun generateSettings(): BaseSettings {
        // There is no else branch, so the when must list every PreferenceSetting value; a value
        // added without a branch here stops the build rather than failing at run time.
        return when (preferenceSetting) {
            PreferenceSetting.PREF_SETTING_DISTANCE -> DistanceSettings(this.preferenceSetting)
            PreferenceSetting.PREF_SETTING_TEMPERATURE -> TemperatureSettings(this.preferenceSetting)
            PreferenceSetting.PREF_SETTING_TIME_FORMAT -> TimeFormatSettings(this.preferenceSetting)
            PreferenceSetting.PREF_SETTING_FUEL_CONSUMPTION -> FuelConsumptionSettings(this.preferenceSetting)
            PreferenceSetting.PREF_SETTING_TIRE_PRESSURE -> TirePressureSettings(this.preferenceSetting)
            PreferenceSetting.PREF_SETTING_CREATION_TAB -> CreationTabSettings(this.preferenceSetting)
        }
    }
}
