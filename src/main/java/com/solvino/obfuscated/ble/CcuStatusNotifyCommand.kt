/*
 * Holds a CCU status notification: the event type, system state and control status overview, all
 * null until set, from a payload of at least 5 bytes.
 */
package com.solvino.obfuscated.ble

class CcuStatusNotifyCommand(commandId: CommandCode, sequenceId: Int) : CcuBleInputCommand(commandId, sequenceId) {
    var ccuEvent: CcuEventType? = null
    var ccuSystemState: CcuScooterState? = null
    var scooterControlStatusOverview: ScooterControlStatus? = null

    override fun getPayloadLengthMin() = 5
    override fun getPayloadLength() = -1

    /**
     * The handler's debug log prints this before listeners run.
     */
    override fun toString(): String {
        return "CCUStatusNotifyCommand(ccuEvent=$ccuEvent, ccuSystemState=$ccuSystemState, scooterControlStatusOverview=$scooterControlStatusOverview)"
    }
}
