/*
 * Converts the app's saved vehicle settings into the CCU configuration types that the settings
 * handler compares against and writes back. Each function is a stateless one-to-one lookup.
 */
package com.solvino.sunray.settings

import com.solvino.ccu.data.model.ConfigAudioThemeIndex
import com.solvino.ccu.data.model.ConfigHeadlightDelay
import com.solvino.ccu.data.model.ConfigOnOff
import com.solvino.ccu.data.model.ConfigSmartLock
import com.solvino.sunray.model.settings.VehicleSettingEnum

/**
 * True maps to ON and false maps to OFF. UNKNOWN is never produced, so a converted value never
 * equals an UNKNOWN field read back from the unit.
 */
fun Boolean.toCcuConfig(): ConfigOnOff =
    if (this) {
        ConfigOnOff.ON
    } else {
        ConfigOnOff.OFF
    }

/**
 * This relies on declaration order. The first SoundTheme constant (ordinal 0) asks fromValue for
 * 1, the second for 2, so reordering the enum changes which theme is sent.
 */
fun VehicleSettingEnum.SoundTheme.toCcuConfig(): ConfigAudioThemeIndex =
    ConfigAudioThemeIndex.fromValue(this.ordinal + 1)

fun VehicleSettingEnum.HeadlightOffDelay.toCcuConfig(): ConfigHeadlightDelay =
    when (this) {
        VehicleSettingEnum.HeadlightOffDelay.FiveSecond -> ConfigHeadlightDelay.SECONDS_5
        VehicleSettingEnum.HeadlightOffDelay.TenSecond -> ConfigHeadlightDelay.SECONDS_10
        VehicleSettingEnum.HeadlightOffDelay.TwentySecond -> ConfigHeadlightDelay.SECONDS_15
        VehicleSettingEnum.HeadlightOffDelay.Off -> ConfigHeadlightDelay.SECONDS_5
    }

/**
 * The when covers all five constants as an expression, so adding a SmartLockTime constant fails
 * compilation until it is mapped here.
 */
fun VehicleSettingEnum.SmartLockTime.toCcuConfig(): ConfigSmartLock =
    when (this) {
        VehicleSettingEnum.SmartLockTime.ThirtySecond -> ConfigSmartLock.SECONDS_30
        VehicleSettingEnum.SmartLockTime.SixtySecond -> ConfigSmartLock.SECONDS_60
        VehicleSettingEnum.SmartLockTime.OneTwoZeroSecond -> ConfigSmartLock.SECONDS_120
        VehicleSettingEnum.SmartLockTime.OneEightZeroSecond -> ConfigSmartLock.SECONDS_180
        VehicleSettingEnum.SmartLockTime.Off -> ConfigSmartLock.OFF
    }
