/*
 * Base class for outgoing BLE commands. Subclasses supply the payload bytes, while this class
 * carries an output task id and an optional result callback. Both are prefixed to BleCommand's own
 * string form in toString.
 */
package com.solvino.obfuscated.ble

abstract class OutputCommand(
    commandId: CommandCode,
    sequenceId: Int,
    var outputTaskId: Int,
    val callback: ResultListener?
) : BleCommand(commandId, sequenceId) {

    abstract fun getPayload(): ByteArray

    override fun toString(): String {
        return buildString {
            append("ICCUBLEOutputCommand(")
            append("outputTaskId=")
            append(outputTaskId)
            append(", callback=")
            append(callback)
            append(") ")
            append(super.toString())
        }
    }
}
