/*
 * Base for on/off settings rows: getSwitchValue() gives the current state and onValueChanged()
 * receives a new one.
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class SwitchSettings(
    settingItem: SettingItem
): BaseSettings(settingItem) {
    abstract fun getSwitchValue(): Boolean
    abstract fun onValueChanged(value: Boolean)
}
