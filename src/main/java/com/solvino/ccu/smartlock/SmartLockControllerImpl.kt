/*
 * Switches a vehicle's IQ LED over BLE based on the phone's distance to the first stored vehicle
 * certification: on when close and off when far, but only while the scooter is off. Distance
 * updates, command results and CCU state changes reach it through listeners registered in
 * enable(). Commands and their results pass as messages to a private handler thread, so sending
 * and the LED and busy flags are handled in one queue. disable() repeats an off command every 500
 * ms until the status manager reports the LED off, and enable() cancels that loop.
 */
package com.solvino.ccu.smartlock

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.distance.DistanceManagerImpl
import com.solvino.ccu.control.distance.OnDistanceChangedListener
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.data.model.CcuState
import com.solvino.ccu.data.model.CommandControl
import com.solvino.ccu.data.model.CommandControlStatus
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponentType
import com.solvino.ccu.data.rule.Strategy
import com.solvino.obfuscated.ble.CcuHelper
import com.solvino.obfuscated.ble.CommandControlCallback
import com.solvino.obfuscated.ble.VehicleCertificationStore
import com.solvino.obfuscated.ble.AppComponent

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import org.koin.core.Koin

import timber.log.Timber

class SmartLockControllerImpl(private val distanceManager: DistanceManager, private val ccuSharedPrefStorage: VehicleCertificationStore) : SmartLockController,
    AppComponent, OnDistanceChangedListener, CommandControlCallback, StatusManager.OnCcuStateChangedListener {

    /**
     * Message ids for the handler; each constant's messageId becomes Message.what.
     */
    private enum class SmartLockMessageType(val messageId: Int) {
        MSG_CONTROL_SMART_LOCK(0x2000),
        MSG_CONTROL_SMART_LOCK_SUCCESS(0x2001),
        MSG_CONTROL_SMART_LOCK_FAILED(0x2002),
        MSG_CONTROL_SMART_LOCK_OFF_UNTIL_SUCCESS(0x2003);

        companion object {
            /**
             * Returns null for an id no constant uses, so handleMessage passes that message to the
             * base Handler.
             */
            fun fromMessageId(id: Int): SmartLockMessageType? {
                return values().find { it.messageId == id }
            }
        }
    }


    /**
     * Runs on the looper passed in from init, so all four message kinds are processed one at a
     * time, in queue order.
     */
    private inner class SmartLockHandler(looper: Looper) : Handler(looper) {


        override fun handleMessage(msg: Message) {
            val messageType = SmartLockMessageType.fromMessageId(msg.what)

            if (messageType != null) {
                when (messageType) {
                    SmartLockMessageType.MSG_CONTROL_SMART_LOCK -> {
                        // With no stored certification, the request is dropped and the busy flag
                        // is left untouched.
                        val vehicleCertification = getVehicleCertification() ?: return
                        val on = msg.obj as Boolean
                        // A false result, whether the busy flag was already taken or
                        // sendCcuCommand refused, queues a failed message, which clears the busy
                        // flag.
                        if (!controlSmartLock(vehicleCertification, on)) {
                            sendControlSmartLockFailedMessage()
                        }
                        return
                    }

                    SmartLockMessageType.MSG_CONTROL_SMART_LOCK_OFF_UNTIL_SUCCESS -> {
                        // The loop ends once the status manager reports the LED off; until then it
                        // reschedules itself.
                        if (!statusManager.isIQLedLightOn) {
                            return
                        }
                        val vehicleCertification = getVehicleCertification() ?: return
                        // Passes true so the busy flag is bypassed and the off command goes out
                        // even if another command is pending.
                        controlSmartLock(vehicleCertification, false, true)
                        sendControlSmartLockOffUntilSuccessMessage(500L)
                        return
                    }

                    SmartLockMessageType.MSG_CONTROL_SMART_LOCK_SUCCESS -> {
                        val commandControl = msg.obj as CommandControl
                        // The confirmed status, not the requested one, decides the cached LED
                        // state used by onDistanceChanged.
                        _isIQLedLightOn = commandControl.commandControlStatus == CommandControlStatus.ON
                        _isSmartLockCommandProcessing.set(false)
                        return
                    }

                    SmartLockMessageType.MSG_CONTROL_SMART_LOCK_FAILED -> {
                        _isSmartLockCommandProcessing.set(false)
                        return
                    }

                    else -> {}
                }
            }

            super.handleMessage(msg)
        }
    }




    private fun cancelControlSmartLockOffUntilSuccessMessage() {
        smartLockHandler.removeMessages(SmartLockMessageType.MSG_CONTROL_SMART_LOCK_OFF_UNTIL_SUCCESS.messageId)
    }

    private fun sendControlSmartLockFailedMessage() {
        smartLockHandler.sendMessage(smartLockHandler.obtainMessage(SmartLockMessageType.MSG_CONTROL_SMART_LOCK_FAILED.messageId))
    }

    /**
     * Skips queueing when a control message is already waiting, so a burst of distance updates
     * yields one command.
     */
    private fun sendControlSmartLockMessage(on: Boolean) {
        if (!smartLockHandler.hasMessages(SmartLockMessageType.MSG_CONTROL_SMART_LOCK.messageId)) {
            smartLockHandler.sendMessage(smartLockHandler.obtainMessage(SmartLockMessageType.MSG_CONTROL_SMART_LOCK.messageId, on))
        }
    }

    private fun sendControlSmartLockOffUntilSuccessMessage(delayMills: Long = 0L) {
        smartLockHandler.sendMessageDelayed(smartLockHandler.obtainMessage(SmartLockMessageType.MSG_CONTROL_SMART_LOCK_OFF_UNTIL_SUCCESS.messageId), delayMills)
    }

    private fun sendControlSmartLockSuccessMessage(commandControl: CommandControl) {
        smartLockHandler.sendMessage(smartLockHandler.obtainMessage(SmartLockMessageType.MSG_CONTROL_SMART_LOCK_SUCCESS.messageId, commandControl))
    }

    /**
     * Evaluated during construction, before the init block, using the container from getKoin().
     */
    private val rootScope = getKoin().rootScope

    /**
     * Resolved on first use, not at construction.
     */
    private val ccuCommandOperator by lazy {
        rootScope.get<CommandOperatorInterface>()
    }

    private val statusManager by lazy {
        rootScope.get<StatusManager>()
    }

    private val smartLockHandler: SmartLockHandler

    /**
     * Cached LED state from the last successful command; reset to false on enable, disable and any
     * CCU state other than SCOOTER_OFF.
     */
    private var _isIQLedLightOn = false
    private val _isEnable = AtomicBoolean(false)
    /**
     * True from the moment a command is sent until a success or failure message for the IQ LED is
     * handled.
     */
    private val _isSmartLockCommandProcessing = AtomicBoolean(false)

    /**
     * Sends IQ_LED ON or OFF over BLE only; returns false when the busy flag is already set or
     * when sendCcuCommand returns false.
     */
    private fun controlSmartLock(vehicleCertification: VehicleCertification, on: Boolean, isTriggerByOffUntilSuccess: Boolean = false): Boolean {
        if (!isTriggerByOffUntilSuccess) {
            if (!_isSmartLockCommandProcessing.compareAndSet(false, true)) {
                return false
            }
        }

        return ccuCommandOperator.sendCcuCommand(vehicleCertification, VehicleComponentType.IQ_LED, if (on) CommandControlStatus.ON else CommandControlStatus.OFF, Strategy.BLE_ONLY)
    }

    /**
     * Only the first stored certification is used; an empty list gives null.
     */
    private fun getVehicleCertification(): VehicleCertification? = ccuSharedPrefStorage.getCertifications().getOrNull(0)

    override fun disable(): Boolean {
        // The compare-and-set makes a repeated disable() a no-op returning false.
        if (_isEnable.compareAndSet(true, false)) {
            distanceManager.removeOnDistanceChangedListener(this)
            ccuCommandOperator.removeCommandControlResultListener(this)
            statusManager.unregisterOnCcuStateChangedListener(this)

            _isIQLedLightOn = false
            _isSmartLockCommandProcessing.set(false)
            // turn off iq led immediately
            sendControlSmartLockOffUntilSuccessMessage()
            return true
        }

        return false
    }

    /**
     * Returns false without side effects if already enabled.
     */
    override fun enable(): Boolean {
        if (_isEnable.compareAndSet(false, true)) {
            // stop a pending turn-off of the iq led
            cancelControlSmartLockOffUntilSuccessMessage()


            // Clears the cached state so the next near reading turns the LED on.
            _isIQLedLightOn = false
            _isSmartLockCommandProcessing.set(false)


            distanceManager.addOnDistanceChangedListener(this)


            ccuCommandOperator.addCommandControlResultListener(this)
            statusManager.registerOnCcuStateChangedListener(this)
            return true
        }

        return false
    }

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()
    /**
     * Any state other than SCOOTER_OFF drops the cached LED state and busy flag, since
     * onDistanceChanged acts only while the scooter is off.
     */
    override fun onCcuStateChanged(ccuState: CcuState) {
        if (ccuState == CcuState.SCOOTER_OFF) {
            return
        }

        _isIQLedLightOn = false
        _isSmartLockCommandProcessing.set(false)
    }

    /**
     * Only IQ_LED results matter; the message moves the flag update onto the handler thread.
     */
    override fun onCommandControlFailed(commandControl: CommandControl) {
        if (commandControl.type != VehicleComponentType.IQ_LED) {
            return
        }

        sendControlSmartLockFailedMessage()
        Timber.e("Command ${commandControl.type} status ${commandControl.commandControlStatus} failed!!")
    }

    /**
     * Forwards the result to the handler, which records whether the LED is now ON.
     */
    override fun onCommandControlSuccess(commandControl: CommandControl) {
        if (commandControl.type != VehicleComponentType.IQ_LED) {
            return
        }


        sendControlSmartLockSuccessMessage(commandControl)
        Timber.e("Command ${commandControl.type} status ${commandControl.commandControlStatus} success.")
    }

    /**
     * Applies hysteresis. For example, with the LED off, 1.5 turns it on; with the LED on, 4.0
     * changes nothing; 6.5 turns it off.
     */
    override fun onDistanceChanged(bleAddress: String, distance: Double) {
        // Negative readings are ignored.
        if (distance < MIN_DISTANCE_SMART_LOCK) {
            return
        }

        if (statusManager.ccuState != CcuState.SCOOTER_OFF) {
            return
        }

        // While a command is in flight, updates are ignored rather than queued.
        if (_isSmartLockCommandProcessing.get()) {
            return
        }

        val vehicleCertification = getVehicleCertification() ?: return

        // Updates for other BLE devices are ignored.
        if (vehicleCertification.bleAddress != bleAddress) {
            return
        }

        if (distance <= DISTANCE_SMART_LOCK_OPEN && !_isIQLedLightOn) {
            // Turning on sets the distance queue to its maximum size; turning off sets it to the
            // minimum.
            distanceManager.setNumOfPeriods(DistanceManagerImpl.MAX_SIZE_OF_DISTANCE_QUEUE)
            sendControlSmartLockMessage(true)
            return
        }

        if (distance >= DISTANCE_SMART_LOCK_CLOSE && _isIQLedLightOn) {
            distanceManager.setNumOfPeriods(DistanceManagerImpl.MIN_SIZE_OF_DISTANCE_QUEUE)
            sendControlSmartLockMessage(false)
            return
        }

    }

    init {
        // Each instance starts its own named, running thread, and the handler is bound to its
        // looper.
        smartLockHandler = SmartLockHandler(HandlerThread("SmartLockController-${UUID.randomUUID()}").apply { start() }.looper)
    }

    /**
     * Thresholds are compared with the distance values passed to onDistanceChanged. OPEN must stay
     * below CLOSE to leave a band where nothing changes.
     */
    companion object {
        const val MIN_DISTANCE_SMART_LOCK: Float = 0.0f
        const val DISTANCE_SMART_LOCK_OPEN: Float = 2.0f
        const val DISTANCE_SMART_LOCK_CLOSE: Float = 6.0f

    }
}
