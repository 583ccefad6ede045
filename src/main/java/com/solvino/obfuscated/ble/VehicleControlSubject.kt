/*
 * Ties a bound vehicle certification to a status handler and a vehicle control handler, and relays
 * command progress and component status to the injected StatusManager. Listeners that wrap this
 * object are handed to each new handler as messages. Control responses are exposed through a
 * PublishSubject.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleControlResponse
import io.reactivex.subjects.PublishSubject
import org.koin.core.Koin
import org.koin.core.inject
import timber.log.Timber

/**
 * 直接处理响应和状态
 */
class VehicleControlSubject : AppComponent {

    /**
     * Resolved lazily from the primary Koin container on first access.
     */
    val statusManager: StatusManager by inject()

    /**
     * Both handlers stay null until the first bindVehicle; they are public vars, so other code can
     * read or replace them.
     */
    var controlHandler: StatusHandler? = null
    var vehicleControlHandler: VehicleControlMessages? = null

    private val responseSubject = PublishSubject.create<VehicleControlResponse>()

    fun bindVehicle(vehicleCertification: VehicleCertification) {
        // The handlers of an earlier binding are cancelled, which ends their threads, network
        // listeners and subscriptions, before they are replaced.
        controlHandler?.apply { sendMessage(obtainMessage(StatusHandler.VehicleStatusMessage.MSG_VEHICLE_STATUS_CANCEL.messageId)) }
        vehicleControlHandler?.apply { sendMessage(obtainMessage(VehicleControlMessages.VehicleControlMessageType.MSG_VEHICLE_CONTROL_CANCEL.getMessageId())) }
        // Each new handler gets its listener through a message rather than a direct call, and that
        // listener holds this subject.
        controlHandler = StatusHandler.create(vehicleCertification).apply {
            sendMessage(obtainMessage(StatusHandler.VehicleStatusMessage.MSG_ADD_VEHICLE_STATUS_LISTENER.messageId, VehicleComponentsListener(this@VehicleControlSubject)))
        }
        vehicleControlHandler = VehicleControlMessages.create(vehicleCertification).apply {
            sendMessage(obtainMessage(VehicleControlMessages.VehicleControlMessageType.MSG_ADD_VEHICLE_CONTROL_LISTENER.getMessageId(), ControlListener(this@VehicleControlSubject)))
        }
    }

    fun notifyCommandStarted(commandControl: CommandControl) {
        statusManager.notifyCommandStartProcessing(commandControl)
    }

    fun notifyCommandFinished(commandControl: CommandControl) {
        statusManager.notifyCommandFinishProcessing(commandControl)
    }

    fun notifyVehicleComponents(vehicleComponents: List<VehicleComponent>) {
        // Every component is logged, but only those passing ifAcceptable reach the status manager.
        vehicleComponents.forEach { Timber.d("notifyVehicleStatus: vehicleComponents: $it") }
        vehicleComponents.forEach { component -> component.ifAcceptable { statusManager.notifyComponentStatus(component) } }
    }

    /**
     * The subject does not replay, so a subscriber sees only responses emitted after it
     * subscribes.
     */
    fun getResponseSubject(): PublishSubject<VehicleControlResponse> = responseSubject

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()
}
