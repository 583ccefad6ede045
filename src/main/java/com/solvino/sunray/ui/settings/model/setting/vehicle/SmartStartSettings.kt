/*
 * Maps an on/off switch row to appSettings.isSmartStartEnabled, shown via getSwitchValue and
 * updated on each toggle through onValueChanged.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class SmartStartSettings(vehicleSetting: VehicleSetting) :
    SwitchSettings(vehicleSetting) {
    override fun getSwitchValue(): Boolean = appSettings.isSmartStartEnabled

    override fun onValueChanged(value: Boolean) {
        appSettings.isSmartStartEnabled = value
    }
}
