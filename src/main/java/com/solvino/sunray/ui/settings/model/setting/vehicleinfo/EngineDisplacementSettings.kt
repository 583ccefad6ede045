/*
 * Shows the stored engine displacement as plain text, using its toString form with no unit or
 * formatting. The context is not used.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicleinfo

import android.content.Context
import com.solvino.sunray.ui.settings.model.base.TextSettings
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting

class EngineDisplacementSettings(vehicleInfoSetting: VehicleInfoSetting) : TextSettings(vehicleInfoSetting) {

    override fun getText(context: Context): String = appSettings.engineDisplacement.toString()

}
