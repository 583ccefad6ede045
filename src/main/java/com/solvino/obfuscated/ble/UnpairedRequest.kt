package com.solvino.obfuscated.ble

/**
 * A request whose response is decoded as an UnpairedCommand.
 */
class UnpairedRequest(
    commandCode: CommandCode,
    commandCallback: CommandCallback?
) : CommandRequest(commandCode, commandCallback) {

    /**
     * The send count, timeout and listener are passed on to the decoded response.
     */
    override fun decodeResponse(resultListener: ResultListener?): OutputCommand {
        return UnpairedCommand(sendCount, timeoutMillis, resultListener)
    }
}
