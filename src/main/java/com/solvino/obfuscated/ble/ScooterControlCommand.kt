/*
 * Command request whose decodeResponse builds a ScooterControlRequestCommand from the current
 * sendCount and timeoutMillis, the same request struct and the given listener, which may be null.
 */
package com.solvino.obfuscated.ble

class ScooterControlCommand(
    commandCode: CommandCode,
    callback: CommandCallback?,
    private val controlRequestStruct: ScooterControlRequestStruct,
) : CommandRequest(commandCode, callback, controlRequestStruct) {
    override fun decodeResponse(input: ResultListener?): OutputCommand {
        return ScooterControlRequestCommand(
            sendCount,
            timeoutMillis,
            controlRequestStruct,
            input
        )
    }
}
