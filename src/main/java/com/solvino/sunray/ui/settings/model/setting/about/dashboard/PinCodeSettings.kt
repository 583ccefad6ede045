/*
 * Provides display text for an entry built from AboutDashboardSetting. getText ignores the context
 * it is given and returns appSettings.pinNo directly, with no formatting.
 */
package com.solvino.sunray.ui.settings.model.setting.about.dashboard

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting

class PinCodeSettings(aboutDashboardSetting: AboutDashboardSetting) : TextSettings(aboutDashboardSetting) {

    override fun getText(context: Context): String {
        return appSettings.pinNo
    }
}
