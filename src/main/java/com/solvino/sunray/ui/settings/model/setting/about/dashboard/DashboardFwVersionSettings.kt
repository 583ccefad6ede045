/*
 * Provides display text for an entry built from AboutDashboardSetting. getText returns the
 * firmware version's full display name, or an empty string when fwVersion is null.
 */
package com.solvino.sunray.ui.settings.model.setting.about.dashboard

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting

class DashboardFwVersionSettings(aboutDashboardSetting: AboutDashboardSetting) : TextSettings(aboutDashboardSetting) {

    override fun getText(context: Context): String {
        return appSettings.fwVersion?.fullDisplayName ?: ""
    }
}
