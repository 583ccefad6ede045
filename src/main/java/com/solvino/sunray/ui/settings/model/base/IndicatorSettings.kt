/*
 * Base for rows showing text from getText() with an indicator drawable, ic_arrow unless
 * getIndicator() is overridden.
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class IndicatorSettings(
    settingItem: SettingItem
) : BaseSettings(settingItem) {
    open fun getIndicator() = R.drawable.ic_arrow
    abstract fun getText(): String
}
