/*
 * Settings row that opens the shared settings list screen with the vehicle info title and every
 * VehicleInfoSetting entry, and shows the vehicle info drawable as its icon.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.BaseSettingsActivity
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting

import timber.log.Timber

class VehicleInfoSettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    override fun openNextPage(context: Context) {
        Timber.d("VehicleInfoSettings, openNextPage")
        // BaseSettingsActivity serves several rows, and only the title resource and the item list
        // change between them. Here the list is all VehicleInfoSetting values in declaration
        // order.
        context.startActivity(
            BaseSettingsActivity.getIntent(
                context,
                R.string.vehicle_info,
                VehicleInfoSetting.values().asList()
            )
        )
    }

    override fun getIcon() = R.drawable.ic_vehicle_info
}
