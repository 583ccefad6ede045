/*
 * Holds the eight CCU settings decoded from a settings-read notification, one typed value per
 * setting.
 */
package com.solvino.obfuscated.ble

data class CcuSettingData(
    val audioThemeIndex: ConfigThemeIndex,
    val audioThemeId: Int,
    val audioConfigAudioTheme: SwitchState,
    val audioConfigLowSpeed: SwitchState,
    val configLightEffect: SwitchState,
    val configHeadlightDelay: HeadLightDelay,
    val configSmartStart: SwitchState,
    val configSmartLock: AutoOffTimeout
)
