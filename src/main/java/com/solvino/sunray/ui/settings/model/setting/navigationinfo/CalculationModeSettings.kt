/*
 * Offers a fastest-versus-shortest route calculation choice as two chips, reading and writing the
 * mode through the map SDK.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.ChipSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

import timber.log.Timber

class CalculationModeSettings(navigationInfoSetting: NavigationInfoSetting)
    : ChipSettings<RoutePlan>(navigationInfoSetting) {

    override fun getChipNameList(): List<Int> {
        return listOf(
                R.string.option_fastest,
                R.string.option_shortest)
    }

    /**
     * Same order as the labels in getChipNameList.
     */
    override fun getChipValueList(): List<RoutePlan> {
        return listOf(
                RoutePlan.FASTEST,
                RoutePlan.SHORTEST)
    }

    override fun getSelectedChipValue(): RoutePlan {
        // Only the time-first flag is read, so when it is false the chip shows SHORTEST without
        // consulting distance-first.
        return if (solvinoMapSdk.isRoutePlanTimeFirstEnabled) RoutePlan.FASTEST else RoutePlan.SHORTEST
    }

    override fun onValueChanged(value: RoutePlan) {
        // Each choice only enables its own mode with true; any other RoutePlan value falls to the
        // empty else and changes nothing.
        when (value) {
            RoutePlan.FASTEST -> {
                solvinoMapSdk.enableRoutePlanTimeFirst(true)
            }
            RoutePlan.SHORTEST -> {
                solvinoMapSdk.enableRoutePlanDistanceFirst(true)
            }
            else -> {
            }
        }
    }

    override fun isVisible(): Boolean {
        Timber.d("CalculationModeSettings, isVisible, init")
        // Visible only with a license and a downloaded map.
        val result = (mapManager.hasLicensedProduct() && mapManager.getDownloadedMaps(null).isNotEmpty())

        Timber.d("CalculationModeSettings, isVisible: $result")
        return result
    }

    override fun isClickable(): Boolean = !dashboardManager.isTripStarted
}
