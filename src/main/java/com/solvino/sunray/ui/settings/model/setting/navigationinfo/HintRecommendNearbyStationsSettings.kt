/*
 * Supplies the fixed string resource shown as the hint text for the recommend-nearby-stations item
 * among the navigation settings, with no other behavior.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.HintSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting

class HintRecommendNearbyStationsSettings(navigationInfoSetting: NavigationInfoSetting)
    : HintSettings(navigationInfoSetting) {

    override fun getHint(): Int {
        return R.string.hint_recommend_nearby_stations
    }
}
