/*
 * Switch row bound to appSettings.isBlindSpotEnabled.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class BlindSpotSettings(vehicleSetting: VehicleSetting) : SwitchSettings(vehicleSetting) {
    override fun getSwitchValue(): Boolean = appSettings.isBlindSpotEnabled

    override fun onValueChanged(value: Boolean) {
        appSettings.isBlindSpotEnabled = value
    }

    /**
     * The row is shown only when the base class allows it and the device supports blind spot. The
     * non-short-circuit and evaluates both sides every time.
     */
    override fun isVisible(): Boolean = super.isVisible() and appSettings.isSupportBlindSpot
}
