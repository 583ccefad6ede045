/*
 * Base for a command carrying a code, optional callback and payload, whose subclasses decode the
 * reply.
 */
package com.solvino.obfuscated.ble

abstract class CommandRequest(
    val commandCode: CommandCode,
    val encoder: CommandCallback?,
    val payload: Any? = null,
){
    var timeoutMillis: Int = 0
    var sendCount: Int = 0
    abstract fun decodeResponse(resultListener: ResultListener?): OutputCommand
}
