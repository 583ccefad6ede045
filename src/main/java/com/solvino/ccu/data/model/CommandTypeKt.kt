/*
 * Maps a BLE ControlFlag back to a CommandType, the inverse of toBleControlType for its ten flags.
 * JvmName makes Java callers use CommandTypeKt.toCommandType(flag).
 */
@file:JvmName("CommandTypeKt")

package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.ControlFlag

fun ControlFlag.toCommandType(): CommandType =
    when (this) {
        ControlFlag.CTRL_CANCEL_ALL -> CommandType.CTRL_CANCEL_ALL
        ControlFlag.CTRL_SCOOTER_IGN -> CommandType.CTRL_SCOOTER_IGN
        ControlFlag.CTRL_SEAT_OPEN -> CommandType.CTRL_SEAT_OPEN
        ControlFlag.CTRL_WINKER -> CommandType.CTRL_WINKER
        ControlFlag.CTRL_HEADLIGHT -> CommandType.CTRL_HEADLIGHT
        ControlFlag.CTRL_HANDLE -> CommandType.CTRL_HANDLE
        ControlFlag.CTRL_FUEL_CAP -> CommandType.CTRL_FUEL_CAP
        ControlFlag.CTRL_IQ_LED -> CommandType.CTRL_IQ_LED
        ControlFlag.CTRL_BATT_BAY -> CommandType.CTRL_BATT_BAY
        ControlFlag.CTRL_SCOOTER_BMS -> CommandType.CTRL_SCOOTER_BMS

        else -> {
            // Any ControlFlag value not listed above falls back to UNKNOWN, which toBleControlType
            // turns into null.
            CommandType.UNKNOWN
        }
    }
