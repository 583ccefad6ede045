/*
 * Base for settings rows that show a hint, supplied as an integer by getHint().
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class HintSettings(
    settingItem: SettingItem,
): BaseSettings(settingItem) {
    abstract fun getHint(): Int
}
