/*
 * Lists the control states a command can carry and translates each of them in two directions.
 * toBleUIControlAction maps every state one-to-one to a ControlAction. toVehicleComponentStatus
 * maps them many-to-one, folding the three turn-signal states into ON.
 */
package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.ControlAction
import com.squareup.moshi.JsonClass

/**
 * Moshi uses its built-in enum handling, so JSON values are the constant names.
 */
@JsonClass(generateAdapter = false)
enum class CommandControlStatus {
    // 通用開關
    ON,
    OFF,

    OPEN,
    CLOSE,

    // 方向燈
    BOTH_ON, // 雙閃
    LEFT_ON, // 左轉
    RIGHT_ON, // 右轉

    LOCK,
    UNLOCK,

    // 不知道
    UNKNOWN;

    /**
     * BLE control action
     */
    fun toBleUIControlAction(): ControlAction =
        when (this) {
            // These when expressions are exhaustive, so a new constant will not compile until both
            // methods have a branch for it.
            ON -> ControlAction.ACTION_ON
            OFF -> ControlAction.ACTION_OFF
            OPEN -> ControlAction.ACTION_OPEN
            CLOSE -> ControlAction.ACTION_CLOSE
            BOTH_ON -> ControlAction.ACTION_BOTH_ON
            LEFT_ON -> ControlAction.ACTION_LEFT_ON
            RIGHT_ON -> ControlAction.ACTION_RIGHT_ON
            LOCK -> ControlAction.ACTION_LOCK
            UNLOCK -> ControlAction.ACTION_UNLOCK
            UNKNOWN -> ControlAction.UNKNOWN
        }

    /**
     * This mapping cannot be reversed: a result of ON does not say which of ON, LEFT_ON, RIGHT_ON
     * or BOTH_ON produced it.
     */
    fun toVehicleComponentStatus(): VehicleComponentStatus =
        when (this) {
            // LEFT_ON, RIGHT_ON and BOTH_ON count as ON.
            ON, LEFT_ON, RIGHT_ON, BOTH_ON -> VehicleComponentStatus.ON
            // Only OFF counts as OFF.
            OFF -> VehicleComponentStatus.OFF
            OPEN -> VehicleComponentStatus.OPEN
            // CLOSE maps to the differently named CLOSED.
            CLOSE -> VehicleComponentStatus.CLOSED
            LOCK -> VehicleComponentStatus.LOCK
            UNLOCK -> VehicleComponentStatus.UNLOCK
            UNKNOWN -> VehicleComponentStatus.UNKNOWN
        }
}
