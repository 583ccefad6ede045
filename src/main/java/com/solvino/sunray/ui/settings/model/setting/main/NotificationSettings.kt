/*
 * Settings row built from a VehicleSetting and drawn with an indicator instead of an icon. Opening
 * it starts whatever activity is registered for a custom notification-settings action.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context
import android.content.Intent

import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class NotificationSettings(
    vehicleSetting: VehicleSetting
) : IndicatorSettings(vehicleSetting), HasNextPage {

    override fun getText() = ""

    override fun openNextPage(context: Context) {
        context.startActivity(Intent("com.solvino.sunray.intent.action.ACTION_SETTINGS_NOTIFICATION"))
    }
}
