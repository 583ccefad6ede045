/*
 * Settings row that shows the current brightness and opens AdjustBrightnessActivity to change it.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.content.Intent
import com.solvino.sunray.R
import com.solvino.sunray.settings.device.AdjustBrightnessActivity
import com.solvino.sunray.settings.device.Brightness
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class BrightnessSettings(vehicleSetting: VehicleSetting) : IndicatorSettings(vehicleSetting), HasNextPage {
    override fun getText(): String {
        // AUTO and DO_NOT_CARE both show the name of Brightness.AUTO. Any other unit shows its
        // value() through brightness_value with "%" appended; for example, a value of 70 gives the
        // formatted "70" followed by "%".
        return if (appSettings.brightnessUnit == Brightness.AUTO || appSettings.brightnessUnit == Brightness.DO_NOT_CARE) {
            Brightness.AUTO.name
        } else resources.getString(R.string.brightness_value, appSettings.brightnessUnit.value().toString()) + "%"
    }

    override fun openNextPage(context: Context) {
        context.startActivity(Intent(context, AdjustBrightnessActivity::class.java))
    }
}
