/*
 * A switch row bound to appSettings.isCreationTabVisible, shown only for certain setting
 * components read from pairingInfoCache.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import com.solvino.sunray.ui.settings.model.annotation.SettingComponent
import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class CreationTabSettings(private val preferenceSetting: PreferenceSetting) :
    SwitchSettings(preferenceSetting) {
    override fun getSwitchValue(): Boolean = appSettings.isCreationTabVisible

    override fun onValueChanged(value: Boolean) {
        appSettings.isCreationTabVisible = value
    }

    override fun isVisible(): Boolean {
        // This test is the exact negation of the one in DistanceSettings. Example: component 8
        // gives 8 and 6 = 0, so the row is visible; component 3 gives 3 and 6 = 2, so it is
        // hidden.
        val component = SettingComponent.getCurrentSettingComponent(pairingInfoCache)
        // hidden for component 1 and for any component with bits 2 or 4 set
        return component != 1 &&
            (component and 6) == 0
    }
}
