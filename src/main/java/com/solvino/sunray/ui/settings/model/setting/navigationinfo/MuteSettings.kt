/*
 * Voice-mute switch whose value is read from and written to solvinoMapSdk on each call, with no
 * copy kept here, and which appears only when a licensed product has downloaded maps.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import timber.log.Timber

/**
 * Switch whose value lives in solvinoMapSdk rather than appSettings. It is disabled while a trip is
 * running.
 */
class MuteSettings(
    navigationInfoSetting: NavigationInfoSetting,
): SwitchSettings(navigationInfoSetting)  {
    override fun getSwitchValue(): Boolean {
        return solvinoMapSdk.isVoiceMute
    }

    override fun onValueChanged(value: Boolean) {
        solvinoMapSdk.setVoiceMute(value)
    }

    override fun isClickable() :Boolean {
        return !dashboardManager.isTripStarted()
    }

    /**
     * Same visibility rule as MapManagementSettings and SpeedCameraSettings: both a licensed
     * product and a non-empty downloaded-map list are required, and the download query is skipped
     * when there is no licensed product.
     */
    override fun isVisible() :Boolean {
        Timber.d("MuteSettings, isVisible, init")
        val hasLicenseProduct = mapManager.hasLicensedProduct()
        var isEmpty = true
        if (hasLicenseProduct) {
            val downloadedMaps = mapManager.getDownloadedMaps(null)
            isEmpty = downloadedMaps.isEmpty()
        }

        val convert = hasLicenseProduct && !isEmpty
        Timber.d("MuteSettings, isVisible: $convert")
        return convert
    }
}
