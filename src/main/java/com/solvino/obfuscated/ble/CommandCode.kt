/*
 * Gives each BLE command two codes and a direction for sending and for receiving. wireCode picks
 * the code used when a command is sent, and fromCode maps a received code back to a constant by
 * checking whichever side of each command travels by NOTIFY.
 */
package com.solvino.obfuscated.ble

/**
 * BLE command codes, each with a code and a direction for sending and for receiving.
 */
enum class CommandCode(
        var code: Int,
        var altCode: Int,
        var sendDirection: Direction,
        var receiveDirection: Direction
) {
    L3_DEVICE_CAPABILITY(0x01, 0x82, Direction.NOTIFY, Direction.WRITE),
    L3_GET_DEVICE_CAPABILITY(0x02, 0x81, Direction.WRITE, Direction.NOTIFY),
    L3_TRIP_BEGIN_INFO(0x03, 0x82, Direction.NOTIFY, Direction.WRITE),
    L3_TRIP_END_INFO(0x04, 0x82, Direction.NOTIFY, Direction.WRITE),
    L3_BATTER_NOTIFY(0x05, 0x82, Direction.NOTIFY, Direction.WRITE),
    L3_SCOOTER_CONTROL_REQUEST(0x06, 0x83, Direction.WRITE, Direction.NOTIFY),
    L3_CHANGE_SETTINGS(0x07, 0x84, Direction.WRITE, Direction.NOTIFY),
    L3_CCU_STATUS(0x08, 0x82, Direction.NOTIFY, Direction.WRITE),
    L3_SCOOTER_CONTROL_STATUS_NOTIFY(0x09, 0x82, Direction.NOTIFY, Direction.WRITE),
    L3_OOB_AUTH(0x20, 0x85, Direction.WRITE, Direction.NOTIFY),
    L3_UNPAIRED(0x0A, 0x84, Direction.WRITE, Direction.NOTIFY),
    L3_READ_SETTING_DATA(0x0B, 0x86, Direction.WRITE, Direction.NOTIFY),
    L3_GET_DEVICE_BATTERY_INFO(0x0C, 0x8C, Direction.WRITE, Direction.NOTIFY),
    L3_OOB_FACTORY_AUTH(0x21, 0x85, Direction.WRITE, Direction.NOTIFY),
    L3_OQC_AUTH_PARAMS(0x30, 0x85, Direction.WRITE, Direction.NOTIFY),
    L3_OQC_PUBLICKEY(0x31, 0x85, Direction.WRITE, Direction.NOTIFY);

    enum class Direction {
        WRITE, NOTIFY
    }

    // Code to use on the wire for the direction this command is sent in
    val wireCode: Int
        get() = when (sendDirection) {
            // WRITE commands go out with altCode and NOTIFY commands with code; for example,
            // L3_GET_DEVICE_CAPABILITY sends 0x81 and L3_DEVICE_CAPABILITY sends 0x01.
            Direction.WRITE -> {
                altCode
            }
            Direction.NOTIFY -> {
                code
            }
        }

    companion object {
        /**
         * Scans in declaration order and returns the first match, so shared altCodes resolve to
         * the earliest constant: 0x85 always yields L3_OOB_AUTH and 0x84 yields
         * L3_CHANGE_SETTINGS; no match returns null.
         */
        fun fromCode(cmdCode: Int): CommandCode? {
            for (value in values()) {
                if (value.sendDirection == Direction.NOTIFY && value.code == cmdCode) {
                    return value
                } else if (value.receiveDirection == Direction.NOTIFY && value.altCode == cmdCode) {
                    return value
                }
            }
            return null
        }
    }
}
