/*
 * Declares the contract for reading and changing the CCU user settings: each setter takes one
 * typed config value, setAudioConfig sends the three audio values together, and requestCcuSettings
 * answers asynchronously through a callback.
 */
package com.solvino.ccu.settings

import com.solvino.ccu.data.model.CcuSetting
import com.solvino.ccu.data.model.ConfigAudioThemeIndex
import com.solvino.ccu.data.model.ConfigHeadlightDelay
import com.solvino.ccu.data.model.ConfigOnOff
import com.solvino.ccu.data.model.ConfigSmartLock

abstract class CcuSettingsController {
    /**
     * Last known settings; null until an implementation stores a value, so readers must handle its
     * absence.
     */
    var ccuSettings: CcuSetting? = null
    abstract fun setConfigSmartLockTime(time: ConfigSmartLock)
    abstract fun setConfigHeadlightDelayTime(time: ConfigHeadlightDelay)
    abstract fun setConfigLightEffectEnable(enable: ConfigOnOff)
    abstract fun setConfigSmartStartEnable(enable: ConfigOnOff)
    abstract fun setAudioThemeIndex(index: ConfigAudioThemeIndex)
    abstract fun setAudioConfigThemeEnable(enable: ConfigOnOff)
    abstract fun setAudioConfigLowSpeedEnable(enable: ConfigOnOff)
    abstract fun setAudioConfig(themeIndex: ConfigAudioThemeIndex, themeEnable: ConfigOnOff, lowSpeedEnable: ConfigOnOff)
    abstract fun requestCcuSettings(callback: (CcuSetting?) -> Unit)

}
