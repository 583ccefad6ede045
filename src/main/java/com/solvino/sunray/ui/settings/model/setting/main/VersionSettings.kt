/*
 * Text-only settings row whose text is the version_info string formatted with two fixed literals.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.TextOnlySettings
import com.solvino.sunray.ui.settings.model.item.MainSetting

import timber.log.Timber

class VersionSettings(
    mainSetting: MainSetting
) : TextOnlySettings(mainSetting) {

    override fun getText(context: Context): String {
        Timber.d("VersionSettings, getText")
        // The arguments are literals and are not read from the package at runtime.
        return context.getString(R.string.version_info, "2.1.13", "578")
    }
}
