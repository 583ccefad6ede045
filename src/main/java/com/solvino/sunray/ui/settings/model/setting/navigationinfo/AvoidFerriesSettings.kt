/*
 * Ties a settings switch to the map SDK's avoid-ferry routing flag, reading it for display and
 * writing each toggle straight back to the SDK.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

import timber.log.Timber

class AvoidFerriesSettings(navigationInfoSetting: NavigationInfoSetting)
    : SwitchSettings(navigationInfoSetting) {

    override fun getSwitchValue(): Boolean {
        return solvinoMapSdk.isRoutePlanAvoidFerryEnabled
    }

    override fun onValueChanged(value: Boolean) {
        solvinoMapSdk.enableRoutePlanAvoidFerry(value)
    }

    override fun isVisible(): Boolean {
        Timber.d("AvoidFerriesSettings, isVisible, init")
        // Needs a license and a non-empty downloaded-map list; && skips the map query when
        // unlicensed.
        val result = (mapManager.hasLicensedProduct() && mapManager.getDownloadedMaps(null).isNotEmpty())

        Timber.d("AvoidFerriesSettings, isVisible: $result")
        return result
    }

    /**
     * Locked while a trip is running.
     */
    override fun isClickable(): Boolean = !dashboardManager.isTripStarted
}
