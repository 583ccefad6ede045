/*
 * Inbound CCU BLE command whose mutable fields hold trip-start values: trip id, odometer, control
 * status, battery info and remaining mileage.
 */
package com.solvino.obfuscated.ble

class TripBeginCommand (commandId: CommandCode, sequenceId: Int) :
    CcuBleInputCommand(commandId, sequenceId) {

    /**
     * Reports -1 as the payload length and 22 as the minimum payload length to CcuBleInputCommand.
     */
    override fun getPayloadLength(): Int = PAYLOAD_LENGTH
    override fun getPayloadLengthMin(): Int = PAYLOAD_LENGTH_MIN

    var tripId: Int = 0
    var currentOdo: Int = 0
    /**
     * Both nested objects stay null until assigned, and toString then prints null for them.
     */
    var scooterControlStatusOverview: ScooterControlStatus? = null
    var scooterBatteriesInfo: ScooterBatteriesInfo? = null
    var mileageRemaining: Int = 0

    companion object{
        private const val PAYLOAD_LENGTH = -1
        private const val PAYLOAD_LENGTH_MIN = 22
    }

    /**
     * Labels itself TripBeginInfoCommand and prints PAYLOAD_LENGTH but not the minimum.
     */
    override fun toString(): String {
        return "TripBeginInfoCommand(PAYLOAD_LENGTH=$PAYLOAD_LENGTH, tripId=$tripId, currentODO=$currentOdo, scooterControlStatusOverview=$scooterControlStatusOverview, scooterBatteriesInfo=$scooterBatteriesInfo, mileageRemaining=$mileageRemaining)"
    }
}
