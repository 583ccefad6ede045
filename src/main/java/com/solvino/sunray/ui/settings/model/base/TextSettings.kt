/*
 * Base for settings rows that add text produced from a Context by getText(), beside the shared
 * title.
 */
package com.solvino.sunray.ui.settings.model.base

import android.content.Context

import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class TextSettings(
    settingItem: SettingItem
) : BaseSettings(settingItem) {
    abstract fun getText(context: Context): String
}
