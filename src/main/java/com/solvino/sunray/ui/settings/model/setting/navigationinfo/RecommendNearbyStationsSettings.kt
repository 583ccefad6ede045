/*
 * Switch backed by appSettings.enableLowBatteryNavigation; changing it also starts or stops
 * lowBatteryNavigation to match.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

class RecommendNearbyStationsSettings(navigationInfoSetting: NavigationInfoSetting) :
    SwitchSettings(navigationInfoSetting)  {
    override fun getSwitchValue(): Boolean {
        return appSettings.enableLowBatteryNavigation
    }

    override fun onValueChanged(value: Boolean) {
        appSettings.enableLowBatteryNavigation = value
        // Keeps lowBatteryNavigation in step with the stored flag: init when it turns on, destroy
        // when it turns off.
        if (value) {
            lowBatteryNavigation.init()
        } else {
            lowBatteryNavigation.destroy()
        }
    }

    override fun isClickable() :Boolean {
        return !dashboardManager.isTripStarted()
    }

    override fun isVisible(): Boolean {
        // The infix and does not short-circuit, so hasLicensedProduct is queried even when the
        // base class already hides the row. Unlike the other switches, downloaded maps are not
        // checked.
        return super.isVisible() and (mapManager.hasLicensedProduct())
    }
}
