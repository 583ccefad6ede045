/*
 * Inbound CCU BLE command whose mutable fields hold trip-end values: ids, odometer readings, end
 * time, duration, speed extremes, control status, battery info and remaining mileage.
 */
package com.solvino.obfuscated.ble

class TripEndCommand (commandId: CommandCode, sequenceId: Int) :
    CcuBleInputCommand(commandId, sequenceId) {
    /**
     * Reports -1 as the payload length and 42 as the minimum, 20 more than TripBeginCommand.
     */
    override fun getPayloadLength(): Int = PAYLOAD_LENGTH
    override fun getPayloadLengthMin(): Int = PAYLOAD_LENGTH_MIN

    var tripId: Int = 0
    var currentOdo: Int = 0
    var tripOdo: Int = 0
    var tripEndTime: Int = 0
    var tripDuration: Int = 0
    var tripSpeedMax: Int = 0
    var tripSpeedMin: Int = 0
    /**
     * Both nested objects stay null until assigned; the Int fields default to 0.
     */
    var scooterControlStatusOverview: ScooterControlStatus? = null
    var scooterBatteriesInfo: ScooterBatteriesInfo? = null
    var mileageRemaining: Int = 0

    companion object{
        private const val PAYLOAD_LENGTH = -1
        private const val PAYLOAD_LENGTH_MIN = 42
    }

    /**
     * Labels itself TripEndInfoCommand and prints PAYLOAD_LENGTH, not the 42-byte minimum.
     */
    override fun toString(): String {
        return "TripEndInfoCommand(PAYLOAD_LENGTH=$PAYLOAD_LENGTH, tripId=$tripId, currentODO=$currentOdo, tripODO=$tripOdo, tripEndTime=$tripEndTime, tripDuration=$tripDuration, tripSpeedMax=$tripSpeedMax, tripSpeedMin=$tripSpeedMin, scooterControlStatusOverview=$scooterControlStatusOverview, scooterBatteriesInfo=$scooterBatteriesInfo, mileageRemaining=$mileageRemaining)"
    }
}
