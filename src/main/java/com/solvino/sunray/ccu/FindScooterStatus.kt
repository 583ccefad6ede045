package com.solvino.sunray.ccu

/**
 * Holds the flashing flag and the command to send. While flashing there is none, and unknown
 * copies not-flashing.
 */
enum class FindScooterStatus(val isFlashing: Boolean, val command: VehicleCommand? = null) {
    STATUS_FLASHING(true),
    STATUS_NOT_FLASHING(false, VehicleCommand.COMMAND_WINKER_FLASHING),
    STATUS_UNKNOWN(STATUS_NOT_FLASHING.isFlashing, STATUS_NOT_FLASHING.command)
}
