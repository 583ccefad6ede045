/*
 * Maps a capability request to a GetDeviceCapabilityCommand, reusing its send count and timeout
 * and passing a protocol version of zero.
 */
package com.solvino.obfuscated.ble

class GetDeviceCapabilityRequest(
    commandCode: CommandCode,
    callback: CommandCallback?
) : CommandRequest(commandCode, callback) {

    override fun decodeResponse(resultListener: ResultListener?): OutputCommand {
        return GetDeviceCapabilityCommand(
            sendCount,
            timeoutMillis,
            ProtocolVersion(0L),
            resultListener
        )
    }
}
