/*
 * Maps one VehicleInfoSetting value to the BaseSettings object for that entry. The factory keeps
 * the value it was built with, and generateSettings uses it to choose a concrete settings class,
 * passing the same value to that class's constructor.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.VehicleInfoSetting
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.AboutCCUSettings
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.AboutDashboardSettings
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.EngineDisplacementSettings
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.FactoryResetSettings
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.FirmwareUpdateSettings
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.ScooterModelSettings
import com.solvino.sunray.ui.settings.model.setting.vehicleinfo.VinNumberSettings

/**
 * The value cannot change after construction, so one factory always yields the same kind of
 * settings object.
 */
class VehicleInfoSettingsFactory(private val vehicleInfoSetting: VehicleInfoSetting) : SettingsFactory() {

    /**
     * Each call builds a new object. The when is the return value and has no else branch, so it
     * must cover every VehicleInfoSetting value, and a newly added value will not compile until it
     * gets a branch here.
     */
    override fun generateSettings(): BaseSettings  =
        when (vehicleInfoSetting) {
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_VEHICLE_MODEL -> {
                ScooterModelSettings(vehicleInfoSetting)
            }
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_VIN_NUMBER -> {
                VinNumberSettings(vehicleInfoSetting)
            }
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_ENGINE_DISPLACEMENT -> {
                EngineDisplacementSettings(vehicleInfoSetting)
            }
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_DASHBOARD_ABOUT -> {
                AboutDashboardSettings(vehicleInfoSetting)
            }
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_DASHBOARD_FW_UPDATE -> {
                FirmwareUpdateSettings(vehicleInfoSetting)
            }
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_DASHBOARD_FACTORY_RESET -> {
                FactoryResetSettings(vehicleInfoSetting)
            }
            VehicleInfoSetting.VEHICLE_INFO_SETTINGS_CCU_ABOUT -> {
                AboutCCUSettings(vehicleInfoSetting)
            }
        }
}
