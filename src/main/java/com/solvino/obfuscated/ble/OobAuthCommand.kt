/*
 * Command request carrying OobAuthInfo; decodeResponse builds an OobAuthRequestCommand from
 * sendCount, timeoutMillis, that info and the given listener.
 */
package com.solvino.obfuscated.ble

class OobAuthCommand(
        commandType: CommandCode,
        commandCallback: CommandCallback?,
        val oobAuthRequest: OobAuthInfo
) : CommandRequest(commandType, commandCallback, oobAuthRequest) {
    override fun decodeResponse(resultListener: ResultListener?): OutputCommand {
        return OobAuthRequestCommand(sendCount, timeoutMillis, oobAuthRequest, resultListener)
    }
}
