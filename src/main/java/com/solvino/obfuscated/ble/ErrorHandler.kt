package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import io.reactivex.Flowable
import io.reactivex.functions.Function

class ErrorHandler<T, R>(
    private val commandType: CommandType,
    private val controlStatus: CommandControlStatus,
    private val controls: List<R>
) :
    Function<Throwable, Flowable<T>> {

    /**
     * Only CommandException is reported. Every error is re-emitted unchanged, so downstream
     * subscribers still see it.
     */
    override fun apply(throwable: Throwable): Flowable<T> {
        if (throwable is CommandException) {
            NetworkCommandReporter.reportError(
                tid = throwable.tid,
                commandType = commandType,
                controlStatus = controlStatus,
                controls = controls,
                exception = throwable
            )
        }

        return Flowable.error(throwable)
    }
}
