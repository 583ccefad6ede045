/*
 * Speed-camera switch stored in appSettings.speedCameraEnabled. It is locked while a trip is
 * running and shown only when a licensed product has at least one downloaded map.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import timber.log.Timber

class SpeedCameraSettings(
    navigationInfoSetting: NavigationInfoSetting,
): SwitchSettings(navigationInfoSetting) {
    override fun getSwitchValue(): Boolean {
        return appSettings.speedCameraEnabled
    }

    override fun onValueChanged(value: Boolean) {
        appSettings.speedCameraEnabled = value
    }

    override fun isClickable() :Boolean {
        return !dashboardManager.isTripStarted()
    }

    /**
     * Re-queries mapManager on every call and logs both entry and result, so visibility follows
     * download changes without caching.
     */
    override fun isVisible(): Boolean {
        Timber.d( "SpeedCameraSettings, isVisible, init")
        val hasLicenseProduct = mapManager.hasLicensedProduct()
        var isEmpty = true
        if (hasLicenseProduct) {
            val downloadedMaps = mapManager.getDownloadedMaps(null)
            isEmpty = downloadedMaps.isEmpty()
        }
        val convert = hasLicenseProduct && !isEmpty
        Timber.d("SpeedCameraSettings, isVisible: $convert")
        return convert
    }

}
