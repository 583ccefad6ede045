/*
 * Turns one AboutCCUSetting value into the settings model that displays it. The generateSettings
 * contract from SettingsFactory is met by a when that builds one of seven model classes, each from
 * the same value that chose it. SettingsFactory.createFactory builds this factory for an
 * AboutCCUSetting item, and callers then call generateSettings on the result to get the model.
 */
package com.solvino.sunray.ui.settings.factory.ui

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.AboutCCUSetting
import com.solvino.sunray.ui.settings.model.setting.about.ccu.CcuIccidSettings
import com.solvino.sunray.ui.settings.model.setting.about.ccu.CcuImeiSettings
import com.solvino.sunray.ui.settings.model.setting.about.ccu.CcuMacSettings
import com.solvino.sunray.ui.settings.model.setting.about.ccu.CommMcuFwVersionSettings
import com.solvino.sunray.ui.settings.model.setting.about.ccu.HardwareVersionSettings
import com.solvino.sunray.ui.settings.model.setting.about.ccu.HostMcuFwVersionSettings
import com.solvino.sunray.ui.settings.model.setting.about.ccu.ModemVersionSettings

class AboutCcuSettingsFactory (private val aboutCCUSetting: AboutCCUSetting): SettingsFactory(){
    override fun generateSettings(): BaseSettings {
        // The when is an expression with no else branch, so it must name every AboutCCUSetting
        // value; a value added without its own branch here stops the build instead of failing at
        // run time.
        return when(aboutCCUSetting) {
            AboutCCUSetting.ABOUT_CCU_HW_VERSION -> HardwareVersionSettings(this.aboutCCUSetting)
            AboutCCUSetting.ABOUT_CCU_HOST_MCU_FW_VERSION -> HostMcuFwVersionSettings(this.aboutCCUSetting)
            AboutCCUSetting.ABOUT_CCU_COMM_MCU_FW_VERSION -> CommMcuFwVersionSettings(this.aboutCCUSetting)
            AboutCCUSetting.ABOUT_CCU_MODEM_VERSION -> ModemVersionSettings(this.aboutCCUSetting)
            AboutCCUSetting.ABOUT_CCU_IMEI -> CcuImeiSettings(this.aboutCCUSetting)
            AboutCCUSetting.ABOUT_CCU_ICCID -> CcuIccidSettings(this.aboutCCUSetting)
            AboutCCUSetting.ABOUT_CCU_MAC -> CcuMacSettings(this.aboutCCUSetting)
        }
    }
}
