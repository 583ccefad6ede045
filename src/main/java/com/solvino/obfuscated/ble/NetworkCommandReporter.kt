/*
 * Sends vehicle control commands through a web service and turns each command's processing history
 * into a CommandEvent for CommandListenerHolder.delegating. sendCommand creates one history list
 * per call and hands it to every recorder and reporter in its chain, so all of them append to and
 * read the same list. reportSuccess and reportError derive the event's timing from that list's
 * first and last entries.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.CommandType
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleControlResponse

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import org.koin.core.Koin

/**
 * Sends vehicle control commands over the network and reports their results.
 */
object NetworkCommandReporter : AppComponent {

    /**
     * Resolved from the primary Koin root scope on the first read of commandService.
     */
    private val commandServiceLazy: Lazy<VehicleControlSubject>

    val commandService
        get() = commandServiceLazy.value

    init {
        val rootScope = getKoin().rootScope
        commandServiceLazy = lazy {
            rootScope.get<VehicleControlSubject>()
        }
    }

    fun reportError(
        ccuMac: String,
        commandType: CommandType,
        commandAction: CommandControlStatus,
        statusList: List<CommandProcessingHistory>,
        error: Throwable?
    ) {
        // With fewer than two entries nothing is reported.
        if (statusList.size < 2) return
        val send = statusList.first()
        val lasted = statusList.last()

        val startElapsedRealtimeMillis = send.elapsedTimestamp
        val flowId = send.timestamp
        val lastedStatusTimestamp = lasted.timestamp
        // Example: a first elapsed timestamp of 1000 and a last one of 3500 give durationMs 2500.
        // flowId is the first entry's wall-clock timestamp.
        val durationMs = lasted.elapsedTimestamp - startElapsedRealtimeMillis
        // The history is copied, so entries added to statusList later do not change the event.
        val commandEvent = CommandEvent(
            commandType, commandAction, "Error",
            startElapsedRealtimeMillis, flowId, lastedStatusTimestamp, durationMs, ArrayList(statusList), "Network", ccuMac, error
        )
        CommandListenerHolder.delegating.onCommand(commandEvent)
    }

    fun reportSuccess(
        ccuMac: String,
        commandType: CommandType,
        commandAction: CommandControlStatus,
        statusList: List<CommandProcessingHistory>
    ) {
        // Unlike reportError there is no size check: an empty list makes first() throw
        // NoSuchElementException, and a single entry gives durationMs 0.
        val send = statusList.first()
        val lasted = statusList.last()

        val startElapsedRealtimeMillis = send.elapsedTimestamp
        val flowId = send.timestamp
        val lastedStatusTimestamp = lasted.timestamp
        val durationMs = lasted.elapsedTimestamp - startElapsedRealtimeMillis
        val commandEvent = CommandEvent(
            commandType, commandAction, "Success",
            startElapsedRealtimeMillis, flowId, lastedStatusTimestamp, durationMs, ArrayList(statusList), "Network", ccuMac, null
        )
        CommandListenerHolder.delegating.onCommand(commandEvent)
    }

    /**
     * Sends a control command through [ccuWebService], records the processing history of the
     * command and reports the outcome; the stream times out after 18 seconds.
     */
    fun sendCommand(
        ccuWebService: VehicleService,
        vehicleCertification: VehicleCertification,
        commandType: CommandType,
        commandControlStatus: CommandControlStatus,
        value: Int?
    ): Flowable<VehicleControlResponse> {
        val statusList = ArrayList<CommandProcessingHistory>()
        // Every response is recorded before the filter, but only items passing
        // CommandFinishedPredicate reach ControlSuccessReporter and the timeout. If any wait for
        // the next such item, counted from subscription, exceeds 18000 ms, the stream switches to
        // ListenTimeoutPublisher. Resubscribing the returned Flowable appends to the same
        // statusList.
        return ccuWebService.controlVehicle(vehicleCertification, commandType, commandControlStatus, value)
            .doOnSubscribe(SendRequestRecorder<Any>(statusList))
            .doOnSuccess(CommandResponseConsumer(statusList, commandType, commandControlStatus))
            .doOnError(ErrorLogConsumer.instance)
            .toFlowable()
            .flatMap(VehicleResponseFlatMapper)
            .doOnNext(ListenLogConsumer.instance)
            .doOnNext(ControlResponseRecorder<Any>(statusList))
            .filter(CommandFinishedPredicate.instance)
            .doOnNext(ControlSuccessReporter<Any>(commandType, commandControlStatus, statusList)).timeout(18000L, TimeUnit.MILLISECONDS, ListenTimeoutPublisher<Any>(statusList))
            .onErrorResumeNext(ErrorHandler(commandType, commandControlStatus, statusList))
    }

    /**
     * Appends the response's command state and server epoch date to the given history list.
     */
    fun addResponse(list: MutableList<CommandProcessingHistory>, commandResponse: VehicleControlResponse) {
        // The elapsed and wall-clock timestamps keep their default values.
        list.add(
            CommandProcessingHistory(
                commandResponse.commandState,
                serverTimestamp = commandResponse.epochDate
            )
        )
    }

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()
}
