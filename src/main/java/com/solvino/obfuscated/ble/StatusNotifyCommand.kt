/*
 * Input command for a status notification whose payload must be exactly 8 bytes, as both length
 * methods return 8. ccuSettingData starts null, and toString prints it as it is.
 */
package com.solvino.obfuscated.ble

class StatusNotifyCommand(commandId: CommandCode, sequenceId: Int) :
    CcuBleInputCommand(commandId, sequenceId) {

    var ccuSettingData: CcuSettingData? = null

    override fun getPayloadLength(): Int = 8

    override fun getPayloadLengthMin(): Int = 8

    override fun toString(): String = StringBuilder()
        .append("CCUStatusNotifyCommand(ccuSettingData=").append(ccuSettingData)
        .append(")")
        .toString()
}
