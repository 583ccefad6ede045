package com.solvino.sunray.ccu

/**
 * Each status carries its opposite command: opened sends close, closed sends open. Unknown copies
 * closed.
 */
enum class HeadlightStatus(val isOpened: Boolean, val command: VehicleCommand? = null) {
    STATUS_OPENED(true, VehicleCommand.COMMAND_HEADLIGHT_CLOSE),
    STATUS_CLOSED(false, VehicleCommand.COMMAND_HEADLIGHT_OPEN),
    STATUS_UNKNOWN(STATUS_CLOSED.isOpened, STATUS_CLOSED.command)
}
