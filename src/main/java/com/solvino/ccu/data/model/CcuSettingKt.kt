/*
 * Converts a CcuSettingData into a CcuSetting by passing each code or seconds value through the
 * matching enum's fromValue and copying audioThemeId unchanged.
 */
package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.CcuSettingData

fun CcuSettingData.toCcuSetting(): CcuSetting {
    return CcuSetting(
        ConfigAudioThemeIndex.fromValue(audioThemeIndex.code),
        audioThemeId,
        ConfigOnOff.fromValue(audioConfigAudioTheme.code),
        ConfigOnOff.fromValue(audioConfigLowSpeed.code),
        ConfigOnOff.fromValue(configLightEffect.code),
        ConfigHeadlightDelay.fromValue(configHeadlightDelay.seconds),
        ConfigOnOff.fromValue(configSmartStart.code),
        ConfigSmartLock.fromValue(configSmartLock.seconds),
    )
}
