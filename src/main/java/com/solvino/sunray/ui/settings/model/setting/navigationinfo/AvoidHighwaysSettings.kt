/*
 * Maps a settings switch onto the SDK's avoid-highway route-planning flag; the SDK holds the
 * state, so the switch shows whatever it currently reports and each flip is passed on unchanged.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

import timber.log.Timber

class AvoidHighwaysSettings(navigationInfoSetting: NavigationInfoSetting)
    : SwitchSettings(navigationInfoSetting) {

    override fun getSwitchValue(): Boolean {
        return solvinoMapSdk.isRoutePlanAvoidHighwayEnabled
    }

    override fun onValueChanged(value: Boolean) {
        solvinoMapSdk.enableRoutePlanAvoidHighway(value)
    }

    override fun isVisible(): Boolean {
        Timber.d("AvoidHighwaysSettings, isVisible, init")
        // Hidden unless a product is licensed and some map is downloaded.
        val result = (mapManager.hasLicensedProduct() && mapManager.getDownloadedMaps(null).isNotEmpty())

        Timber.d("AvoidHighwaysSettings, isVisible: $result")
        return result
    }

    /**
     * Read-only during an active trip.
     */
    override fun isClickable(): Boolean = !dashboardManager.isTripStarted
}
