/*
 * Provides display text for an entry built from AboutCCUSetting. getText ignores the context it is
 * given and returns appSettings.hostMcuFwVersion directly, with no formatting.
 */
package com.solvino.sunray.ui.settings.model.setting.about.ccu

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.AboutCCUSetting

class HostMcuFwVersionSettings(aboutCCUSetting: AboutCCUSetting) : TextSettings(aboutCCUSetting) {

    override fun getText(context: Context): String {
        return appSettings.hostMcuFwVersion
    }
}
