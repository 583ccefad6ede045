/*
 * Makes a row that opens ScooterSettingsActivity through an explicit intent that carries no
 * extras.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicleinfo

import android.content.Context
import android.content.Intent
import com.solvino.sunray.settings.scooter.ScooterSettingsActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting

class FactoryResetSettings(vehicleInfoSetting: VehicleInfoSetting) : IndicatorSettings(vehicleInfoSetting),
    HasNextPage {

    override fun openNextPage(context: Context) {
        context.startActivity(Intent(context, ScooterSettingsActivity::class.java))
    }

    /**
     * Returns an empty string, so the row displays only its title and indicator, never a value.
     */
    override fun getText(): String = ""

}
