/*
 * Outgoing packet whose payload is the single byte of responseCode.code, matching the declared
 * length of 1. On IOException it logs and returns an empty array, and it always tries to close the
 * stream.
 */
package com.solvino.obfuscated.ble

import java.io.ByteArrayOutputStream
import java.io.IOException

import timber.log.Timber

class ResponsePacket(
    commandId: Int,
    sequenceId: Int,
    commandCode: CommandCode,
    val responseCode: NotifyResponseCode,
    responseListener: ResultListener?
) : OutputCommand(commandCode, commandId, sequenceId, responseListener) {

    override fun getPayloadLengthMin() = 1

    override fun getPayloadLength() = 1
    override fun getPayload(): ByteArray {

        val bos = ByteArrayOutputStream()

        return try {

            with(bos) {
                // OutputStream.write(Int) keeps only the low eight bits, so a code of 0x101 is
                // sent as 0x01.
                write(responseCode.code)
            }

            bos.toByteArray()

        } catch (t: IOException) {

            Timber.e(t, "getPayload fail")

            ByteArray(0)

        } finally {

            try {

                bos.close()

            } catch (t: IOException) {

                Timber.w(t)

            }
        }
    }

}
