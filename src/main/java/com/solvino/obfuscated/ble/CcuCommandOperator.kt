/*
 * Runs vehicle component commands through one process-wide operator that gates submissions by
 * component type and by whether operation is running. startOperation must come first: it records
 * the certification, opens the gate and registers the task listener. sendCcuCommand then accepts
 * at most one pending command per component type, announces it through the vehicle subject and
 * submits it to the dispatcher. When the dispatcher reports a cancel, releaseCommand drops that
 * type from the pending set. If the operator is stopped and nothing is left pending, it tears down
 * the handlers, the queued tasks and the listener. stopOperation closes the gate and runs that
 * teardown at once if nothing is pending, otherwise after the last release.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponentType
import com.solvino.ccu.data.rule.Strategy
import org.koin.core.Koin
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class CcuCommandOperator private constructor() : CommandOperatorInterface, AppComponent {

    private val vehicleListener: VehicleControlSubject by getKoin().rootScope.inject()
    private val taskManager: ControlCommandDispatcher<ControlRequest, CommandControl> by getKoin().rootScope.inject()

    private var initializedCertification: VehicleCertification? = null
    /**
     * Component types with a command in flight; while a type is here, further sendCcuCommand calls
     * for it are rejected.
     */
    private val pendinings = HashSet<VehicleComponentType>()
    private val listeners = mutableListOf<CommandControlCallback>()
    /**
     * True means stopped; it starts true, so every command is rejected until startOperation clears
     * it.
     */
    private val cancelSeqence = AtomicBoolean(true)
    private val taskListener = object : CommandListener {
        override val outer = this@CcuCommandOperator
        override fun onIdle(arg: CommandControl?) = Unit
        // In this listener only onCanceled releases the command's type; the other callbacks do
        // nothing.
        override fun onCanceled(arg: CommandControl?) = arg?.let { releaseCommand(it) } ?: Unit

        override fun onProcessing(arg: CommandControl?) = Unit

        override fun onSubmitted(arg: CommandControl?, eventPosiiton: Int) = Unit
    }
    /**
     * The task listener that CommandTaskListener reports to; outer is the operator it belongs to.
     */
    interface CommandListener : ControlCommandDispatcher.TaskListener<CommandControl> {
        val outer: CcuCommandOperator
    }

    private fun releaseCommand(control: CommandControl) {
        pendinings.remove(control.type)
        vehicleListener.notifyCommandFinished(control)
        // Passing false means teardown runs only when the operator is stopped and this was the
        // last pending type.
        cancelPendingCommands(false)
    }
    override fun sendCcuCommand(
            vehicleCertification: VehicleCertification,
            vehicleComponentType: VehicleComponentType,
            commandControlStatus: CommandControlStatus,
            strategy: Strategy
    ): Boolean {
        // Throws IllegalStateException before startOperation and IllegalArgumentException for a
        // different certification.
        checkNotNull(initializedCertification) { "CcuCommandOperator not yet initialized" }
        require(vehicleCertification == initializedCertification) { "Vehicle Certification is different with initialized" }

        val accepted: Boolean = if (cancelSeqence.get() || pendinings.contains(vehicleComponentType))
            false
        else {
            pendinings.add(vehicleComponentType)
            true
        }
        // A rejected command is reported to result listeners as a failure, and nothing is
        // submitted.
        if (!accepted) {
            notifyResult(CommandControl(vehicleComponentType, commandControlStatus), false)
            return false
        }

        vehicleListener.notifyCommandStarted(CommandControl(vehicleComponentType, commandControlStatus))
        taskManager.submit(
            ControlRequest(vehicleCertification, strategy),
            CommandKey(vehicleComponentType.commandType, commandControlStatus))
        return true
    }

    override fun startOperation(vehicleCertification: VehicleCertification) {
        Timber.d("start Operation")
        cancelSeqence.set(false)
        if (vehicleCertification != initializedCertification) {
            initializedCertification = vehicleCertification
        }
        // Pending types left from a previous run force a full reset, which removes the listener,
        // so it is added back only after this.
        if (pendinings.isNotEmpty())
            cancelPendingCommands(true)
        taskManager.addListener(taskListener)
        vehicleListener.bindVehicle(vehicleCertification)
    }

    override fun stopOperation() {
        Timber.d("stop Operation")
        cancelSeqence.set(true)
        cancelPendingCommands(false)
    }

    private fun cancelPendingCommands(force: Boolean) {
        // Example: stopped with {A} pending does nothing; once A is released the set is empty and
        // teardown runs.
        if (force || (cancelSeqence.get() && pendinings.isEmpty())) {
            with(vehicleListener) {
                statusManager.notifyCommandStatusReset()
                controlHandler?.let {
                    it.sendMessage(
                            it.obtainMessage(
                                    StatusHandler.VehicleStatusMessage.MSG_VEHICLE_STATUS_CANCEL.messageId
                            ))
                }
                // Each handler is cleared after its cancel message is sent, so a later reset posts
                // nothing to it.
                controlHandler = null
                vehicleControlHandler?.let {
                    it.sendMessage(
                            it.obtainMessage(
                                    VehicleControlMessages.VehicleControlMessageType.MSG_VEHICLE_CONTROL_CANCEL.getMessageId()
                            )
                    )
                }
                vehicleControlHandler = null
            }
            pendinings.clear()
            with(taskManager.taskHandler) {
                pendingTasks.clear()
                currentTask?.cancel()
            }
            taskManager.removeListener(taskListener)
        }
    }

    fun notifyResult(command: CommandControl, success: Boolean) =
        listeners.forEach { listener ->
            if (success) {
                listener.onCommandControlSuccess(command)
            } else {
                listener.onCommandControlFailed(command)
            }
        }

    override fun addCommandControlResultListener(commandControlResultListener: CommandControlCallback) {
        // Duplicate registrations are ignored, so each listener hears each result once.
        if (!listeners.contains(commandControlResultListener))
            listeners.add(commandControlResultListener)
    }

    override fun removeCommandControlResultListener(commandControlResultListener: CommandControlCallback) {
        listeners.remove(commandControlResultListener)
    }

    override fun connectBle(vehicleCertification: VehicleCertification) {
        // Requests for a BLE address other than the started certification's are silently ignored.
        if (vehicleCertification.bleAddress != initializedCertification?.bleAddress) {
            return
        }

        ServiceLocator.startAutoConnect(vehicleCertification)
    }

    override fun disconnectBle() {
        // Does nothing before startOperation has set a certification.
        initializedCertification?.let { ServiceLocator.stopAutoConnect(it) }
    }

    override fun getDeviceCapability(bleAddress: String) {
        ServiceLocator.readDeviceCapability(bleAddress)
    }

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    companion object {
        private val INSTANCE = CcuCommandOperator()

        // Lets code outside the class release a command on a given operator.
        fun releaseCommand(operator: CcuCommandOperator, control: CommandControl) = operator.releaseCommand(control)
        val instance : CcuCommandOperator
            get() = INSTANCE
    }
}
