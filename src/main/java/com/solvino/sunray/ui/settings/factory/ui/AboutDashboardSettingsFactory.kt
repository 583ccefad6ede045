/*
 * Maps one AboutDashboardSetting value to its settings model by a when over that value, building
 * one of six model classes and passing the same value into it. An instance comes from
 * SettingsFactory.createFactory when the item is an AboutDashboardSetting. Each call to
 * generateSettings constructs a new model, and the factory keeps no state between calls.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.BacklightSettings
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.BootloaderVersionSettings
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.DashboardFwVersionSettings
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.DashboardIdSettings
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.DeviceCodeSettings
import com.solvino.sunray.ui.settings.model.setting.about.dashboard.PinCodeSettings

class AboutDashboardSettingsFactory(private val aboutDashboardSetting: AboutDashboardSetting) : SettingsFactory(){
    override fun generateSettings(): BaseSettings {
        // With no else branch this when must list every AboutDashboardSetting value; for example
        // ABOUT_DASHBOARD_PIN_CODE yields a PinCodeSettings built from ABOUT_DASHBOARD_PIN_CODE
        // itself.
        return when(aboutDashboardSetting) {
            AboutDashboardSetting.ABOUT_DASHBOARD_DEVICE_CODE -> DeviceCodeSettings(this.aboutDashboardSetting)
            AboutDashboardSetting.ABOUT_DASHBOARD_FW_VERSION -> DashboardFwVersionSettings(this.aboutDashboardSetting)
            AboutDashboardSetting.ABOUT_DASHBOARD_ID -> DashboardIdSettings(this.aboutDashboardSetting)
            AboutDashboardSetting.ABOUT_DASHBOARD_PIN_CODE -> PinCodeSettings(this.aboutDashboardSetting)
            AboutDashboardSetting.ABOUT_DASHBOARD_BOOTLOADER_VERSION -> BootloaderVersionSettings(this.aboutDashboardSetting)
            AboutDashboardSetting.ABOUT_DASHBOARD_BACKLIGHT -> BacklightSettings(this.aboutDashboardSetting)
        }
    }

}
