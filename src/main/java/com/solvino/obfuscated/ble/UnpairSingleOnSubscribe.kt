/*
 * Wraps the unpair command for one BLE address as a Single that emits whether the device accepted
 * the request. Only RSP_OK yields true. RSP_FAIL and OUTPUT_FAIL yield false rather than an error.
 */
package com.solvino.obfuscated.ble

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class UnpairSingleOnSubscribe(private val bleAddress: String) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        ServiceLocator.commander.unpair(bleAddress, object : CommandCallback {
            override fun onReply(taskId: Int, commandCode: CommandCode, result: ResponseCode, resultObject: Any?) {
                Timber.d(
                    "unpaired: " +
                            "$commandCode, " +
                            "result: $result, " +
                            "resultObject: $resultObject"
                )
                val success = result == ResponseCode.RSP_OK
                if (commandCode == CommandCode.L3_UNPAIRED) {
                    emitter.onSuccess(success)
                } else {
                    // A reply for any other command is treated as an error instead of a result.
                    emitter.onError(Throwable("CommandCode not matched!! expected: " +
                            "${CommandCode.L3_UNPAIRED}, " +
                            "actual: $commandCode"))
                }
            }
        })
    }
}
