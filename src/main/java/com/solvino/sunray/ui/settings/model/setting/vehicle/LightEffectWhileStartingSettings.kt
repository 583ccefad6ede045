/*
 * Maps an on/off switch row to appSettings.isLightEffectWhileStartingEnabled: getSwitchValue reads
 * the flag for display and onValueChanged stores the user's new value.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class LightEffectWhileStartingSettings(vehicleSetting: VehicleSetting) :
    SwitchSettings(vehicleSetting) {
    override fun getSwitchValue(): Boolean = appSettings.isLightEffectWhileStartingEnabled

    override fun onValueChanged(value: Boolean) {
        appSettings.isLightEffectWhileStartingEnabled = value
    }
}
