/*
 * Maps an on/off switch row to appSettings.isLowSpeedWarningEnabled, reading the flag for display
 * in getSwitchValue and storing each toggle in onValueChanged.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class LowSpeedWarningSettings(vehicleSetting: VehicleSetting) :
    SwitchSettings(vehicleSetting) {
    override fun getSwitchValue(): Boolean = appSettings.isLowSpeedWarningEnabled

    override fun onValueChanged(value: Boolean) {
        appSettings.isLowSpeedWarningEnabled = value
    }
}
