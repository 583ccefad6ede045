/*
 * Error handler for an Rx stream that reacts to a TaskException by fetching the device capability
 * again, with its own fallback, and mapping the result through ErrorFlowableMapper.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import io.reactivex.functions.Function

class ErrorResumeFunction<T, R>(
    private val repository: ControlCommandHandler,
    private val deviceRequest: ControlRequest
) : Function<Throwable, T> {

    override fun apply(t: Throwable): T = when (t) {
        is TaskException -> {
            repository.commandRepository
                .forceGetDeviceCapability(deviceRequest.vehicleCertification)
                .toFlowable()
                .onErrorResumeNext(ErrorFallbackMapper)
                .flatMap(ErrorFlowableMapper(t))
        }
        else -> Flowable.error<R>(t)
    } as T
}
