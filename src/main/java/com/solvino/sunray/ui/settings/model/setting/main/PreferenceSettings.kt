/*
 * Settings row that opens the shared settings list screen with the preferences title and every
 * PreferenceSetting entry, and shows the preferences drawable as its icon.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.BaseSettingsActivity
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

import timber.log.Timber

class PreferenceSettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        Timber.d("PreferenceSettings, openNextPage")
        // values() returns the enum entries in declaration order, so reordering PreferenceSetting
        // reorders the rows handed to BaseSettingsActivity.
        context.startActivity(
            BaseSettingsActivity.getIntent(
                context,
                R.string.preferences,
                PreferenceSetting.values().asList()
            )
        )
    }

    override fun getIcon() = R.drawable.ic_preferences

}
