/*
 * Base type for BLE commands: each carries a mutable command code and sequence id, and subclasses
 * report payload length limits, which toString prints alongside both ids.
 */
package com.solvino.obfuscated.ble

abstract class BleCommand(var commandId: CommandCode, var sequenceId: Int) {
    abstract fun getPayloadLength(): Int
    abstract fun getPayloadLengthMin(): Int
    override fun toString(): String =
        with(StringBuilder()) {
            append("IBLECommand(")
            append("commandId=").append(commandId).append(", ")
            append("sequenceId=").append(sequenceId).append(", ")
            append("PAYLOAD_LENGTH=").append(getPayloadLength()).append(", ")
            append("PAYLOAD_LENGTH_MIN=").append(getPayloadLengthMin())
            append(")")
            this
        }.toString()
}
