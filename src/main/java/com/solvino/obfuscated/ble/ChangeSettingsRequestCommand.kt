/*
 * Builds the payload of a change-settings output command from a user config request: setting code,
 * value and a CRC32 trailer.
 */
package com.solvino.obfuscated.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.CRC32
import timber.log.Timber

class ChangeSettingsRequestCommand(
    sendCount: Int,
    timeoutMillis: Int,
    private val changeRequest: UserConfigCommand,
    resultListener: ResultListener?,
) : OutputCommand(CommandCode.L3_CHANGE_SETTINGS, sendCount, timeoutMillis, resultListener) {

    override fun getPayloadLength() = 10

    override fun getPayloadLengthMin() = 10

    /**
     * Layout is the encoded type code, then the value, then a CRC32 over those first two parts;
     * any IOException yields an empty array instead of a partial payload.
     */
    override fun getPayload(): ByteArray {
        val dataOut = ByteArrayOutputStream()
        return try {
            dataOut.write(CcuHelper.toBytes(changeRequest.type.code, 18, 1))
            dataOut.write(ByteUtils.longToBytes(changeRequest.value, 1))
            val crc = CRC32()
            // The checksum is taken before it is appended, so it never covers its own bytes.
            crc.update(dataOut.toByteArray())
            dataOut.write(ByteUtils.longToBytes(crc.value, 1))
            Timber.d("Change Settings Payload: ${ByteUtils.bytesToHex(dataOut.toByteArray())}")
            dataOut.toByteArray()
        } catch (e: IOException) {
            Timber.e(e, "getPayload fail")
            byteArrayOf()
        } finally {
            try {
                dataOut.close()
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    override fun toString() = "ChangeSettingsCommand(changeRequest=$changeRequest) ${super.toString()}"
}
