/*
 * Settings row that, when opened, starts MaintenanceActivity through an explicit intent built from
 * the given context, and shows the maintenance drawable as its icon.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context
import android.content.Intent

import com.solvino.sunray.R
import com.solvino.sunray.settings.maintenance.MaintenanceActivity
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting

import timber.log.Timber

class MaintenanceSettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        Timber.d("MaintenanceSettings, openNextPage")
        // The intent names the activity class directly, so it starts that class rather than being
        // matched by action.
        context.startActivity(Intent(context, MaintenanceActivity::class.java))
    }
    override fun getIcon() = R.drawable.ic_maintenance
}
