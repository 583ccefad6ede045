/*
 * Builds the settings model for one navigation item: generateSettings chooses among sixteen
 * branches by the NavigationInfoSetting value, and some branches also pass a tab index or a
 * MapType so that one model class can serve several items. The callback given at construction goes
 * only to SelectMapSettings, MapListSettings, ChangeScooterMapSettings and VoiceLanguageSettings,
 * which can then report a NavigationInfoSettingsViewState back to whoever created the factory. The
 * remaining models receive just the setting value. SettingsFactory.createFactory refuses to build
 * this class without a callback.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState
import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.AvoidFerriesSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.AvoidHighwaysSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.AvoidTollsSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.CalculationModeSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.ChangeScooterMapSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.DayNightModeSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.HintRecommendNearbyStationsSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.MapListSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.MapManagementSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.MapType
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.MuteSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.RecommendNearbyStationsSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.SelectMapSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.SpeedCameraSettings
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.VoiceLanguageSettings

class NavigationInfoSettingsFactory(private val navigationInfoSetting: NavigationInfoSetting,
    navigationInfoCallback: (NavigationInfoSettingsViewState) -> Unit
) : SettingsFactory() {

    /**
     * The constructor parameter is not declared val, so this line keeps it as a private property
     * that generateSettings can still read after construction.
     */
    private val navigationInfoCallback = navigationInfoCallback

    override fun generateSettings(): BaseSettings {
        return when(navigationInfoSetting){
            // second argument is the tab index to open
            NavigationInfoSetting.NAVIGATION_INFO_GET_FREE_MAP -> SelectMapSettings(this.navigationInfoSetting, 0, navigationInfoCallback)
            // MapListSettings serves two items, and MapType tells them apart; for example
            // NAVIGATION_INFO_PERSONAL_MAP gives a MapListSettings with MapType.PERSONAL_MAP.
            NavigationInfoSetting.NAVIGATION_INFO_SCOOTER_MAP -> MapListSettings(this.navigationInfoSetting, MapType.SCOOTER_MAP, navigationInfoCallback)
            NavigationInfoSetting.NAVIGATION_INFO_CHANGE_SCOOTER_MAP -> ChangeScooterMapSettings(this.navigationInfoSetting, navigationInfoCallback)
            // This uses the same class as the free map branch, but with 2 in place of 0, so both
            // items reach SelectMapSettings and differ only in that number.
            NavigationInfoSetting.NAVIGATION_INFO_MAP_STORE -> SelectMapSettings(this.navigationInfoSetting, 2, navigationInfoCallback)
            NavigationInfoSetting.NAVIGATION_INFO_PERSONAL_MAP -> MapListSettings(this.navigationInfoSetting, MapType.PERSONAL_MAP, navigationInfoCallback)
            NavigationInfoSetting.NAVIGATION_INFO_VOICE_LANGUAGE -> VoiceLanguageSettings(this.navigationInfoSetting, navigationInfoCallback)
            // From this branch down, each model gets only the setting value and no callback.
            NavigationInfoSetting.NAVIGATION_INFO_VOICE_MUTE -> MuteSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_DAY_NIGHT_MODE -> DayNightModeSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_SPEED_CAMERA -> SpeedCameraSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_RECOMMEND_NEARBY_STATIONS -> RecommendNearbyStationsSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_HINT_RECOMMEND_NEARBY_STATIONS -> HintRecommendNearbyStationsSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_CALCULATION_MODE -> CalculationModeSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_AVOID_HIGHWAYS -> AvoidHighwaysSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_AVOID_TOLLS -> AvoidTollsSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_AVOID_FERRIES -> AvoidFerriesSettings(this.navigationInfoSetting)
            NavigationInfoSetting.NAVIGATION_MAP_MANAGEMENT -> MapManagementSettings(this.navigationInfoSetting)
        }
    }
}
