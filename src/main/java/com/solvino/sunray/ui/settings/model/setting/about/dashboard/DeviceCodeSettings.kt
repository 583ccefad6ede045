/*
 * Provides display text for an entry built from AboutDashboardSetting. getText returns
 * appSettings.macAddress, or an empty string when it is null.
 */
package com.solvino.sunray.ui.settings.model.setting.about.dashboard

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting

class DeviceCodeSettings(aboutDashboardSetting: AboutDashboardSetting) : TextSettings(aboutDashboardSetting) {

    override fun getText(context: Context): String {
        return appSettings.macAddress ?: ""
    }
}
