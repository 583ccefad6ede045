/*
 * Turns the stored brightness state into display text for an entry built from
 * AboutDashboardSetting.
 */
package com.solvino.sunray.ui.settings.model.setting.about.dashboard

import android.content.Context
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting

class BacklightSettings(aboutDashboardSetting: AboutDashboardSetting) :
    TextSettings(aboutDashboardSetting) {

    override fun getText(context: Context): String {
        // Auto mode takes precedence and shows the localized auto string. Otherwise a value() of
        // 40 produces "40%".
        return if (appSettings.isBrightnessInAutoMode) {
            context.getString(R.string.auto)
        } else {
            "${appSettings.brightnessUnit.value()}%"
        }
    }
}
