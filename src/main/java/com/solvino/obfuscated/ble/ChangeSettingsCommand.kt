/*
 * Request that hands its UserConfigCommand both to the base class and to the
 * ChangeSettingsRequestCommand it builds, with the inherited send count and timeout.
 */
package com.solvino.obfuscated.ble

class ChangeSettingsCommand(commandCode: CommandCode, callback: CommandCallback?, val changeSettingsRequest: UserConfigCommand) : CommandRequest(commandCode, callback, changeSettingsRequest) {

    override fun decodeResponse(resultListener: ResultListener?): OutputCommand = ChangeSettingsRequestCommand(sendCount, timeoutMillis, changeSettingsRequest, resultListener)
}
