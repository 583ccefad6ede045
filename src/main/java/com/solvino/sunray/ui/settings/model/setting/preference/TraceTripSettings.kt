/*
 * A switch row that reads and writes appSettings.enableTraceTrip, with no visibility rule of its
 * own.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class TraceTripSettings(preferenceSetting: PreferenceSetting) :
    SwitchSettings(preferenceSetting) {

    override fun getSwitchValue(): Boolean = appSettings.enableTraceTrip

    override fun onValueChanged(value: Boolean) {
        appSettings.enableTraceTrip = value
    }
}
