package com.solvino.obfuscated.ble

/**
 * Subclasses supply the bytes to send via payload(); outputTaskId is mutable and can be reassigned
 * after construction, and callback may be null.
 */
internal abstract class OutputCommand(
    commandId: CommandCode,
    sequenceId: Int,
    var outputTaskId: Int,
    val callback: CommandCallback?
) : BleCommand(commandId, sequenceId) {

    abstract fun payload(): ByteArray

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
