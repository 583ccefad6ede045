/*
 * BLE input command whose payload is exactly one byte, with the same minimum. It holds a response
 * status that stays null until it is set.
 */
package com.solvino.obfuscated.ble

class OobResponse(commandId: CommandCode, sequenceId: Int) : CcuBleInputCommand(commandId, sequenceId) {

    var oobResponseCode: ResponseStatus? = null
    override fun getPayloadLength(): Int = 1

    override fun getPayloadLengthMin(): Int = 1

    override fun toString(): String {
        return "OOBResponse(oobResponseCode=" + this.oobResponseCode + ") " + super.toString()
    }
}
