/*
 * Hint row whose hint is the string resource R.string.hint_smart_start, built on HintSettings from
 * a VehicleSetting.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.HintSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class HintSmartStartSettings(vehicleSetting: VehicleSetting) : HintSettings(vehicleSetting) {
    override fun getHint(): Int = R.string.hint_smart_start
}
