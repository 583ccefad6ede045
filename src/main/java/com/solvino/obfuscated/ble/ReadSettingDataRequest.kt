/*
 * Its response side is a ReadSettingDataCommand built from this request's sendCount, timeoutMillis
 * and the given listener.
 */
package com.solvino.obfuscated.ble

internal class ReadSettingDataRequest(commandCode: CommandCode, callback: CommandCallback?) : CommandRequest(commandCode, callback) {

    override fun decodeResponse(listener: ResultListener?): OutputCommand = ReadSettingDataCommand(this.sendCount, this.timeoutMillis, listener )
}
