/*
 * Binds a switch to appSettings.isTCSEnabled, reading and writing that single flag.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class TCSSettings(vehicleSetting: VehicleSetting) : SwitchSettings(vehicleSetting) {

    override fun getSwitchValue(): Boolean = appSettings.isTCSEnabled

    override fun onValueChanged(value: Boolean) {
        appSettings.isTCSEnabled = value
    }

    /**
     * Shown only when the base visibility holds and maxTCSLevel is positive. The switch never
     * reads the level itself.
     */
    override fun isVisible(): Boolean = super.isVisible() and (appSettings.maxTCSLevel > 0)

}
