/*
 * Serializes an L3 scooter control request into its payload, writing control type, action, and
 * high and low duty times in that order through CcuHelper.toBytes. Both the declared and the
 * minimum payload length are 8.
 */
package com.solvino.obfuscated.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import timber.log.Timber

/**
 * Scooter Control Request Command
 */
class ScooterControlRequestCommand(commandId: Int, sequenceId: Int,
                                        private val controlRequest: ScooterControlRequestStruct,
                                        callback: ResultListener?) : OutputCommand(CommandCode.L3_SCOOTER_CONTROL_REQUEST, commandId, sequenceId, callback) {


    override fun getPayloadLength(): Int {
        return 8
    }

    override fun getPayloadLengthMin(): Int {
        return 8
    }

    override
    fun getPayload():ByteArray {
        val stream = ByteArrayOutputStream()

        try {
            stream.write(CcuHelper.toBytes(controlRequest.controlType.code, 18, 1))
            stream.write(CcuHelper.toBytes(controlRequest.controlAction.code, 18, 1))

            // Integer division truncates, so 250 ms becomes 2 and anything under 100 ms becomes 0.
            val dutyHigh = (controlRequest.dutyHighInMs / 100).toInt()
            stream.write(CcuHelper.toBytes(dutyHigh, 18, 1))

            val dutyLow = (controlRequest.dutyLowInMs / 100).toInt()
            stream.write(CcuHelper.toBytes(dutyLow, 18, 1))

            return stream.toByteArray()
        } catch (e:IOException) {
            Timber.e(e, "getPayload fail")
            // A write failure is logged and yields a zero-length payload instead of an exception.
            return ByteArray(0)
        }
        finally {
            // The close runs in finally, so it happens on both the success and the failure path. A
            // failure to close is only logged.
            try {
                stream.close()
            } catch (ignore:IOException) {
                Timber.w(ignore)
            }
        }
    }

    override fun toString(): String {
        return "ScooterControlRequestCommand(controlRequest=$controlRequest) ${super.toString()}"
    }
}
