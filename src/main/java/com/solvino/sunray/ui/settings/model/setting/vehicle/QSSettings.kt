/*
 * Maps a switch row to appSettings.isQSEnabled, which is read in getSwitchValue and written in
 * onValueChanged; isVisible also requires appSettings.isSupportQS, and it evaluates both flags
 * because Boolean and does not short-circuit.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class QSSettings(vehicleSetting: VehicleSetting) :
    SwitchSettings(vehicleSetting) {
    override fun getSwitchValue(): Boolean = appSettings.isQSEnabled

    override fun onValueChanged(value: Boolean) {
        appSettings.isQSEnabled = value
    }

    // Only shown when the vehicle supports QS
    override fun isVisible(): Boolean = super.isVisible() and appSettings.isSupportQS
}
