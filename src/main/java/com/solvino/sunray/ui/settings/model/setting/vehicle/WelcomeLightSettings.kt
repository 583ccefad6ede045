/*
 * Maps an on/off switch onto appSettings.breathingLightUnit.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.settings.device.BreathingLight
import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class WelcomeLightSettings(vehicleSetting: VehicleSetting) : SwitchSettings(vehicleSetting) {

    /**
     * Any unit other than OFF counts as on. Writing stores exactly ON or OFF, so other units are
     * replaced.
     */
    override fun getSwitchValue(): Boolean = appSettings.breathingLightUnit != BreathingLight.OFF

    override fun onValueChanged(value: Boolean) {
        appSettings.breathingLightUnit = if (value) BreathingLight.ON else BreathingLight.OFF
    }

}
