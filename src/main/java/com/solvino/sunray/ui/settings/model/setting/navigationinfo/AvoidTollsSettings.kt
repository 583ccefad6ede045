/*
 * Exposes the SDK's avoid-tollway route option as a settings switch; the SDK holds the value that
 * is read and written here.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

import timber.log.Timber

class AvoidTollsSettings(navigationInfoSetting: NavigationInfoSetting)
    : SwitchSettings(navigationInfoSetting) {

    override fun getSwitchValue(): Boolean {
        return solvinoMapSdk.isRoutePlanAvoidTollwayEnabled
    }

    override fun onValueChanged(value: Boolean) {
        solvinoMapSdk.enableRoutePlanAvoidTollway(value)
    }

    override fun isVisible(): Boolean {
        Timber.d("AvoidTollsSettings, isVisible, init")
        // Same gate as the other route options: a license and at least one downloaded map.
        val result = (mapManager.hasLicensedProduct() && mapManager.getDownloadedMaps(null).isNotEmpty())

        Timber.d("AvoidTollsSettings, isVisible: $result")
        return result
    }

    /**
     * Toggling is blocked once a trip starts.
     */
    override fun isClickable(): Boolean = !dashboardManager.isTripStarted
}
