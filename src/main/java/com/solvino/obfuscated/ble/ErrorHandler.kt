/*
 * Error-resume function for RxJava streams. For a CommandException, it reports the failure with
 * the command type, control status and processing history through NetworkCommandReporter. It then
 * re-emits the same throwable, so downstream still fails. Other throwables pass through without a
 * report.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import io.reactivex.Flowable
import io.reactivex.functions.Function

class ErrorHandler<T>(
    private val commandType: CommandType,
    private val controlStatus: CommandControlStatus,
    private val controls: List<CommandProcessingHistory>
) :
    Function<Throwable, Flowable<T>> {

    override fun apply(throwable: Throwable): Flowable<T> {
        if (throwable is CommandException) {
            NetworkCommandReporter.reportError(
                ccuMac = throwable.tid,
                commandType = commandType,
                commandAction = controlStatus,
                statusList = controls,
                error = throwable
            )
        }

        return Flowable.error(throwable)
    }
}
