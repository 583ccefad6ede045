/*
 * Builds configuration commands that pair a CcuConfigType with a Long payload; the private
 * constructor forces use of the factory methods, which throw IllegalArgumentException on UNKNOWN
 * inputs.
 */
package com.solvino.obfuscated.ble

class UserConfigCommand private constructor(val type: CcuConfigType, val value: Long) {

    companion object {

        @JvmStatic
        fun ofAudioConfig(configThemeIndex: ConfigThemeIndex, configThemeOnOff: SwitchState, configLowSpeedOnOff: SwitchState, volume: Int): UserConfigCommand {
            require(!(configThemeIndex == ConfigThemeIndex.UNKNOWN || configThemeOnOff == SwitchState.UNKNOWN
                    || configLowSpeedOnOff == SwitchState.UNKNOWN))

            // Each later field is shifted 8 bits further: theme code at bit 0, theme switch at 8,
            // low-speed switch at 16, volume at 24; codes 2, 1, 0 with volume 10 give 0x0A000102.
            val value = (configThemeIndex.code.toLong() shl 0
                    or (configThemeOnOff.code.toLong() shl 8)
                    or (configLowSpeedOnOff.code.toLong() shl 16)
                    or (volume.toLong() shl 24))
            return UserConfigCommand(CcuConfigType.CCU_AUDIO_CONFIG, value)
        }

        @JvmStatic
        fun ofSmartStart(config: SwitchState): UserConfigCommand {
            require(config != SwitchState.UNKNOWN)

            // Switch settings carry the switch code as payload, while the delay and lock settings
            // carry a count of seconds.
            return UserConfigCommand(CcuConfigType.USER_SMART_START, config.code.toLong())
        }

        @JvmStatic
        fun ofHeadLightDelay(config: HeadLightDelay): UserConfigCommand {
            require(config != HeadLightDelay.UNKNOWN)

            return UserConfigCommand(CcuConfigType.USER_HEAD_LIGHT_DELAY, config.seconds.toLong())
        }

        @JvmStatic
        fun ofLightEffect(config: SwitchState): UserConfigCommand {
            require(config != SwitchState.UNKNOWN)

            return UserConfigCommand(CcuConfigType.USER_LIGHT_EFFECT, config.code.toLong())
        }

        @JvmStatic
        fun ofSmartLock(config: AutoOffTimeout): UserConfigCommand {
            require(config != AutoOffTimeout.UNKNOWN)

            return UserConfigCommand(CcuConfigType.USER_SMART_LOCK, config.seconds.toLong())
        }
    }
}
