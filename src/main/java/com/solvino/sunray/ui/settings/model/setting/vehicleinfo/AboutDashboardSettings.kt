/*
 * Opens the generic settings page under the about title and lists every AboutDashboardSetting
 * entry in declaration order.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicleinfo

import android.content.Context
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.BaseSettingsActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.AboutDashboardSetting
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting

class AboutDashboardSettings(vehicleInfoSetting: VehicleInfoSetting) : IndicatorSettings(vehicleInfoSetting),
    HasNextPage {

    override fun openNextPage(context: Context) {
        context.startActivity(
            BaseSettingsActivity.getIntent(
                context,
                R.string.about,
                AboutDashboardSetting.values().asList()
            )
        )
    }

    /**
     * Returns an empty string, so this navigation row shows no value text beside its title.
     */
    override fun getText(): String = ""

}
