/*
 * Settings row that opens the shared settings list screen with the vehicle settings title and all
 * VehicleSetting entries, and shows the vehicle settings drawable as its icon.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.BaseSettingsActivity
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

import timber.log.Timber

class VehicleSettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        Timber.d("VehicleSettings, openNextPage")
        // VehicleSetting.values() lists entries in declaration order, so that order fixes the row
        // order on the next screen, and adding an entry adds a row there.
        context.startActivity(
            BaseSettingsActivity.getIntent(
                context,
                R.string.vehicle_settings,
                VehicleSetting.values().asList()
            )
        )
    }

    override fun getIcon() = R.drawable.ic_vehicle_settings
}
