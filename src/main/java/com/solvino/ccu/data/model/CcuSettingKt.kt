package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.CcuSettingData

fun CcuSettingData.toCcuSetting(): CcuSetting {
    // Each setting is rebuilt from its value through fromValue; audioThemeId is copied unchanged.
    return CcuSetting(
        ConfigAudioThemeIndex.fromValue(audioThemeIndex.value),
        audioThemeId,
        ConfigOnOff.fromValue(audioConfigAudioTheme.value),
        ConfigOnOff.fromValue(audioConfigLowSpeed.value),
        ConfigOnOff.fromValue(configLightEffect.value),
        ConfigHeadlightDelay.fromValue(configHeadlightDelay.value),
        ConfigOnOff.fromValue(configSmartStart.value),
        ConfigSmartLock.fromValue(configSmartLock.value),
    )
}
