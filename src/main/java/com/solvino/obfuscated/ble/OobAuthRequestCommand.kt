/*
 * Serializes an OobAuthInfo into the payload of an L3_OOB_AUTH command. getPayload appends each
 * field to a ByteArrayOutputStream in a set order, decoding the hex-string fields with
 * CcuHelper.hexStringToBytes and writing the two durations with ByteUtils.intToBytes. The two
 * length overrides declare the size the result must have.
 */
package com.solvino.obfuscated.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

class OobAuthRequestCommand(
    sendCount: Int,
    timeoutMillis: Int,
    private val oobAuth: OobAuthInfo,
    listener: ResultListener?
) : OutputCommand(CommandCode.L3_OOB_AUTH, sendCount, timeoutMillis, listener) {

    /**
     * Fixed size. The other fields take 2 + 8 + 2 bytes, so the three hex fields must decode to
     * 100 bytes together.
     */
    override fun getPayloadLength(): Int = 112

    override fun getPayloadLengthMin(): Int = 112

    override fun getPayload(): ByteArray {
        val bos = ByteArrayOutputStream()
        return try {
            // The write order is the byte layout, so moving one write shifts every later field.
            bos.write(CcuHelper.hexStringToBytes(oobAuth.signature))
            // expireDuration is narrowed to Int before it is encoded into a single byte.
            bos.write(ByteUtils.intToBytes(oobAuth.expireDuration.toInt(), 1))
            // Time is written as 8 bytes little-endian, e.g. 1 becomes 01 00 00 00 00 00 00 00.
            val timeLong = ByteBuffer.allocate(8)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putLong(oobAuth.time).array()
            bos.write(timeLong)
            bos.write(CcuHelper.hexStringToBytes(oobAuth.latitude))
            bos.write(CcuHelper.hexStringToBytes(oobAuth.longitude))
            bos.write(ByteUtils.intToBytes(oobAuth.extendedDuration.toInt(), 1))
            bos.toByteArray()
        } catch (ex: IOException) {
            // On IOException an empty payload is returned.
            Timber.e(ex, "getPayload fail")
            ByteArray(0)
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so a close failure is only logged and
            // never replaces the returned array.
            try {
                bos.close()
            } catch (ex: IOException) {
                Timber.w(ex)
            }
        }
    }

    override fun toString(): String {
        return "OOBAuthRequestCommand(oobAuth=$oobAuth)"
    }

}
