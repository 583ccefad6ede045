/*
 * Resolves a MainSetting value to its settings model, building one of seven model classes from the
 * same value that selected it. SettingsFactory.createFactory creates this factory for MainSetting
 * items, and generateSettings then returns a new model on each call.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.MainSetting
import com.solvino.sunray.ui.settings.model.setting.main.FaqAndPrivacyPolicySettings
import com.solvino.sunray.ui.settings.model.setting.main.NavigationInfoSettings
import com.solvino.sunray.ui.settings.model.setting.main.PreferenceSettings
import com.solvino.sunray.ui.settings.model.setting.main.ReportIssueSettings
import com.solvino.sunray.ui.settings.model.setting.main.VehicleInfoSettings
import com.solvino.sunray.ui.settings.model.setting.main.VehicleSettings
import com.solvino.sunray.ui.settings.model.setting.main.VersionSettings

class MainSettingsFactory(private val mainSetting: MainSetting) : SettingsFactory(){
    override fun generateSettings(): BaseSettings {
        // Writing this.mainSetting or plain mainSetting makes no difference here, because no local
        // name shadows the property. The when has no else branch, so each MainSetting value needs
        // its own branch for this to compile.
        return when(mainSetting){
            MainSetting.SETTING_PREFERENCE -> PreferenceSettings(this.mainSetting)
            MainSetting.SETTING_VEHICLE_SETTINGS -> VehicleSettings(mainSetting)
            MainSetting.SETTING_VEHICLE_INFO -> VehicleInfoSettings(mainSetting)
            MainSetting.SETTING_NAVIGATION_INFO -> NavigationInfoSettings(this.mainSetting)
            MainSetting.SETTING_REPORT_ISSUE -> ReportIssueSettings(this.mainSetting)
            MainSetting.SETTING_FAQ_PRIVACY_POLICY -> FaqAndPrivacyPolicySettings(this.mainSetting)
            MainSetting.SETTING_VERSION_NUMBER -> VersionSettings(this.mainSetting)
        }
    }

}
