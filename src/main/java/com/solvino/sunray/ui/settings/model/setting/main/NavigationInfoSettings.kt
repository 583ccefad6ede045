/*
 * Settings row that opens the navigation info screen and shows the navigation info drawable as its
 * icon.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.NavigationInfoSettingsActivity
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting

import timber.log.Timber

class NavigationInfoSettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        Timber.d("NavigationInfoSettings, openNextPage")
        // The intent comes from the activity's own getIntent factory, so whatever that screen
        // needs in the intent is set there and not here.
        context.startActivity(NavigationInfoSettingsActivity.getIntent(context))
    }
    override fun getIcon() = R.drawable.ic_navi_info
}
