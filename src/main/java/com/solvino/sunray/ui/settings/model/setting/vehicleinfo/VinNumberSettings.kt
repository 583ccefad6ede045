/*
 * Shows appSettings.vinNumber unchanged as the row text. The supplied context is not used.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicleinfo

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting

class VinNumberSettings(vehicleInfoSetting: VehicleInfoSetting) : TextSettings(vehicleInfoSetting) {

    override fun getText(context: Context): String = appSettings.vinNumber

}
