/*
 * Sends a control command for the request's vehicle certification through CommandRepository. The
 * subclass supplies the command type and status, and the timeout comes from the stored CCU
 * preferences. The stream subscribes on the IO scheduler and routes upstream errors through
 * ErrorResumeFunction. Results go to the callback through ControlResponseHandler, and final errors
 * go through CommandErrorHandler. A handler holds one subscription at a time.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.repository.CommandRepository
import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.Koin

/**
 * Handle [ControlRequest] and return [CommandControl] with [RequestResponse].
 *
 * @property controlStatus status of the control command.
 * @property controlType assign type of control.
 */
abstract class ControlCommandHandler : RequestResponse<ControlRequest, CommandControl>,
    AppComponent {

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    val commandRepository: CommandRepository by getKoin().inject()
    private val ccuSharedPrefStorage: VehicleCertificationStore by getKoin().inject()

    abstract fun getControlStatus(): CommandControlStatus
    abstract fun getControlType(): CommandType
    override var subscription: Disposable? = null

    override fun execute(request: ControlRequest?, callback: RequestResponse.ResponseCallback<CommandControl>?) {
        // Throws IllegalArgumentException if a subscription is already held, so a second execute
        // on the same handler fails before anything is sent.
        require(subscription == null)
        // A null request throws IllegalStateException with this message.
        checkNotNull(request) { "VehicleCertification should not be null" }
        // The seconds value comes from integer division, so a stored 30500 becomes 30 and anything
        // under 1000 becomes 0.
        subscription = commandRepository.controlVehicle(
            request.vehicleCertification,
            getControlType(),
            getControlStatus(),
            // timeout is stored in milliseconds, the repository takes seconds
            (ccuSharedPrefStorage.ccuPref.ccuCommandTimeout / 1000L).toInt(),
            request.strategy
        )
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(ErrorResumeFunction<Flowable<VehicleControlResponse>, VehicleControlResponse>(this, request))
            .subscribeBy(
                onError = CommandErrorHandler(this, callback),
                onNext = ControlResponseHandler(this, callback)
            )
    }
}
