/*
 * Switch row that maps the on/off state to appSettings.pushNotifyOnNav, storing ENABLE_PUSH or
 * DISABLE_PUSH.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.ui.settings.model.base.SwitchSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class AutoNotificationInNaviSettings(vehicleSetting: VehicleSetting) : SwitchSettings(vehicleSetting) {
    override fun getSwitchValue(): Boolean {
        // Only ENABLE_PUSH reads as on; any other stored value, not just DISABLE_PUSH, shows the
        // switch off.
        return appSettings.pushNotifyOnNav == CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV.ENABLE_PUSH
    }

    override fun onValueChanged(value: Boolean) {
        appSettings.pushNotifyOnNav = if (value) {
            CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV.ENABLE_PUSH
        } else {
            CommonStruct.PreferenceSettings.PUSH_NOTIFY_ON_NAV.DISABLE_PUSH
        }
    }
}
