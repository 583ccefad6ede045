package com.solvino.obfuscated.ble

/**
 * A request whose response is decoded as an UnpairedCommand.
 */
class CommandPacketBuilder(
    commandCode: CommandCode,
    commandCallback: CommandCallback
) : CommandRequest(commandCode, commandCallback) {

    /**
     * The command code, callback and listener are passed through to the decoded response.
     */
    override fun decodeResponse(resultListener: ResultListener): OutputCommand {
        return UnpairedCommand(commandCode, callback, resultListener)
    }
}
