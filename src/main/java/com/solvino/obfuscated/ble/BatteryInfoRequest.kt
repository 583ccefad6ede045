/*
 * Request whose decodeResponse builds a BatteryInfoCommand from the inherited sendCount and
 * timeoutMillis plus the given listener.
 */
package com.solvino.obfuscated.ble

class BatteryInfoRequest(commandCode: CommandCode, callback: CommandCallback?) : CommandRequest(commandCode, callback) {

    override fun decodeResponse(resultListener: ResultListener?): OutputCommand {
        return BatteryInfoCommand(sendCount, timeoutMillis, resultListener)
    }
}
