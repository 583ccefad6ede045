/*
 * Base for settings rows that carry an icon, supplied as an integer by getIcon().
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class IconSettings(
    settingItem: SettingItem
) : BaseSettings(settingItem) {
    abstract fun getIcon(): Int
}
