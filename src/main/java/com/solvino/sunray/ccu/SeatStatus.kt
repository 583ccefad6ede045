package com.solvino.sunray.ccu

/**
 * Only closed, and unknown which copies it, carries the seat-open command. Opened carries none.
 */
enum class SeatStatus(val isOpened: Boolean, val command: VehicleCommand? = null) {
    STATUS_OPENED(true),
    STATUS_CLOSED(false, VehicleCommand.COMMAND_SEAT_OPEN),
    STATUS_UNKNOWN(STATUS_CLOSED.isOpened, STATUS_CLOSED.command)
}
