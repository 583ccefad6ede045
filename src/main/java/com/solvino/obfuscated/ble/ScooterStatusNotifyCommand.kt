/*
 * Incoming notify command whose payload length is fixed at 8, because the minimum equals the
 * length. It holds a parsed scooter status overview.
 */
package com.solvino.obfuscated.ble

class ScooterStatusNotifyCommand(
    commandId: CommandCode,
    sequenceId: Int
) : CcuBleInputCommand(commandId, sequenceId) {

    /**
     * Stays null until something assigns it, and toString then prints null.
     */
    var scooterControlStatusOverview: ScooterControlStatus? = null

    override fun getPayloadLength(): Int = 8

    override fun getPayloadLengthMin(): Int = 8

    override fun toString(): String =
        "ScooterStatusNotifyCommand(scooterControlStatusOverview=$scooterControlStatusOverview)"
}
