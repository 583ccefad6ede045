/*
 * Base class for commands received from the device. It records whether a payload had an acceptable
 * length, and the command manager refuses any reply whose payloadValid is false.
 */
package com.solvino.obfuscated.ble

import timber.log.Timber

abstract class CcuBleInputCommand(
        commandId: CommandCode,
        sequenceId: Int) : BleCommand(commandId, sequenceId) {
    /**
     * Stays false until validatePayload has run.
     */
    var payloadValid: Boolean = false
        private set

    fun validatePayload(payload: ByteArray): Boolean {
        // A payload length of -1 marks variable length, so any payload at least as long as the
        // minimum passes. For example, with a minimum of 4, a payload of 6 bytes is valid.
        // Otherwise the size must match exactly.
        val isValid = if (getPayloadLength() == -1)
            payload.size >= getPayloadLengthMin()
        else
            payload.size == getPayloadLengthMin()

        if (!isValid) Timber.i("payload length incorrect!!! " +
                    "command: ${this::class.java.simpleName}, " +
                    "length: ${payload.size}, " +
                    "PAYLOAD_LENGTH: ${getPayloadLength()}, " +
                    "PAYLOAD_LENGTH_MIN: ${getPayloadLengthMin()}, " +
                    "payload: ${payload.toHexString(0)}")

        payloadValid = isValid
        return isValid
    }

    override fun toString(): String {
        return "ICCUBLEInputCommand() ${super.toString()}"
    }
}
