/*
 * Builds the outgoing L3_GET_DEVICE_CAPABILITY command, whose payload carries the CCU legacy
 * protocol version. Command ID, sequence ID and result listener go straight to OutputCommand.
 */
package com.solvino.obfuscated.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import timber.log.Timber

internal class GetDeviceCapabilityCommand(
    commandId: Int,
    sequenceId: Int,
    val protocolVersion: ProtocolVersion,
    listener: ResultListener?,
) : OutputCommand(CommandCode.L3_GET_DEVICE_CAPABILITY, commandId, sequenceId, listener) {

    override fun getPayloadLength(): Int = 4

    override fun getPayload(): ByteArray {
        // +--------+----------------------------------+
        // | Offset |               Byte               |
        // +--------+-----------------+----------------+
        // | Bit    |  7   6   5   4  |  3   2   1   0 |
        // +--------+-----------------+----------------+
        // |   0    |                  Version         |
        // +--------+----------------------------------+
        val byteArrayOutputStream = ByteArrayOutputStream()
        return try {
            // Only the version is written, matching the single field at offset 0 in the layout
            // above.
            byteArrayOutputStream.write(protocolVersion.ccuLegacyVersion.toBytes(1))
            byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            Timber.e(e, "getPayload fail")
            // An IOException while writing yields an empty payload instead of propagating to the
            // caller.
            return ByteArray(0)
        } finally {
            try {
                // The stream is closed on both the success and failure paths. A failure while
                // closing is only logged and does not replace the payload already chosen.
                byteArrayOutputStream.close()
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    override fun toString(): String =
        StringBuilder()
            .append("GetDeviceCapabilityCommand(")
            .append("protocolVersion=")
            .append(protocolVersion)
            .append(')')
            .toString()

    override fun getPayloadLengthMin(): Int = 4
}
