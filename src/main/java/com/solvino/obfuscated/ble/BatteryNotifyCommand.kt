/*
 * Battery notification command from the device, with a minimum payload of 9 bytes; it holds
 * scooterBatteriesInfo, which stays null until something assigns it.
 */
package com.solvino.obfuscated.ble

class BatteryNotifyCommand(commandId: CommandCode, sequenceId: Int) : CcuBleInputCommand(commandId, sequenceId) {

    private val notifyCode = -1
    var scooterBatteriesInfo: ScooterBatteriesInfo? = null

    override fun getPayloadLengthMin(): Int = 9

    /**
     * The payload length reported here is the fixed value -1, not the minimum of 9 given above.
     */
    override fun getPayloadLength(): Int = notifyCode

    override fun toString(): String {
        return StringBuilder("BatteryNotifyCommand(").append("scooterBatteriesInfo=").append(scooterBatteriesInfo).append(") ").append(super.toString()).toString()
    }
}
