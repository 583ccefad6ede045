/*
 * Maps one VehicleSetting value to the BaseSettings object for that entry. The factory keeps the
 * value given at construction. Each call to generateSettings writes a debug log line, then chooses
 * a concrete settings class by that value and passes the same value to its constructor. All
 * branches but one build classes from the vehicle settings package; SETTING_NOTIFICATION is served
 * by NotificationSettings from the main settings package.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.VehicleSetting
import com.solvino.sunray.ui.settings.model.setting.main.NotificationSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.AutoNotificationInNaviSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.BTStandbyTimeSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.BlindSpotSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.BrightnessSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.HeadlightOffDelaySettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.HintSmartLockSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.HintSmartStartSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.LanguageSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.LightEffectWhileStartingSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.LowSpeedWarningSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.QSSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.SmartLockSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.SmartStartSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.SoundThemeSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.SoundVolumeSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.TCSSettings
import com.solvino.sunray.ui.settings.model.setting.vehicle.WelcomeLightSettings
import timber.log.Timber

/**
 * One factory serves one entry: vehicleSetting cannot change after construction, so repeated
 * generateSettings calls always take the same branch.
 */
class VehicleSettingsFactory(private val vehicleSetting: VehicleSetting) : SettingsFactory() {

    override fun generateSettings(): BaseSettings  {
        // This is logged on every call, before the branch is chosen, and the message names neither
        // the setting nor the resulting class.
        Timber.d("VehicleSettingsFactory, generateSettings")
        // The when has no else branch and is returned directly, so it must list every
        // VehicleSetting value; adding a value to VehicleSetting breaks compilation until a branch
        // is added here. Each call constructs a new object rather than returning a shared one.
        return when (vehicleSetting) {
            VehicleSetting.VEHICLE_SETTING_BRIGHTNESS -> {
                BrightnessSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_LANGUAGE -> {
                LanguageSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_AUTO_NOTIFICATION_IN_NAVI-> {
                AutoNotificationInNaviSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_WELCOME_LIGHT -> {
                WelcomeLightSettings(vehicleSetting)
            }
            // This entry reuses NotificationSettings from the main settings package, yet still
            // passes it the VehicleSetting value, so that class's constructor accepts this type.
            VehicleSetting.SETTING_NOTIFICATION -> {
                NotificationSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_BT_STANDBY_TIME -> {
                BTStandbyTimeSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_TCS -> {
                TCSSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_BLIND_SPOT -> {
                BlindSpotSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_QS -> {
                QSSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_SOUND_VOLUME -> {
                SoundVolumeSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_SOUND_THEMES -> {
                SoundThemeSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_LOW_SPEED_WARNING -> {
                LowSpeedWarningSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_HEADLIGHT_OFF_DELAY -> {
                HeadlightOffDelaySettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_LIGHT_EFFECT -> {
                LightEffectWhileStartingSettings(vehicleSetting)
            }
            // Smart start and its hint are separate entries with separate classes, and smart lock
            // below follows the same pattern.
            VehicleSetting.VEHICLE_SETTING_SMART_START -> {
                SmartStartSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_HINT_SMART_START -> {
                HintSmartStartSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_SMART_LOCK -> {
                SmartLockSettings(vehicleSetting)
            }
            VehicleSetting.VEHICLE_SETTING_HINT_SMART_LOCK -> {
                HintSmartLockSettings(vehicleSetting)
            }
        }
    }
}
