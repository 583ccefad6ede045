/*
 * Takes notification commands from one BLE connection, queues them onto that connection's handler
 * thread, checks payload and sequence number, passes valid ones to registered listeners and
 * replies to each through the same connection. onCommand filters and posts messages.
 * InternalHandler runs handleInputCommand and the listener add and remove requests, so the
 * listener lists and sequence counters are only touched on that looper thread.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.Looper
import android.os.Message

import org.koin.core.Koin

import timber.log.Timber

public class CcuNotifyHandler(private val bleAddress: String) :
    ResultListener,
    InputCommandHandler,
    KoinInjectable {
    private val rootScope
        get() = getKoin().rootScope
    private val connectionFactoryLazy = lazy {
        rootScope.get<CcuConnectionRegistry>()
    }
    /**
     * Reading the lazy value resolves the registry during construction, from the secondary Koin
     * given by getKoin.
     */
    private val ccuBLEConnection = connectionFactoryLazy.value.getConnectionManager(bleAddress)
    /**
     * Listeners are added and removed by sending this handler the ADD_ and REMOVE_ messages, with
     * the listener as msg.obj.
     */
    val internalHandler: InternalHandler
    private val notifyCommandListeners = ArrayList<CcuNotifyListener>()
    private val statusNotifyCommandListeners =
        ArrayList<CcuStatusNotifyListener>()

    /**
     * Both start at 0, so the first command accepted must carry id 0. Keeping the previous id lets
     * a repeat of the last accepted command through again.
     */
    private var nextInputSequenceIndex = 0
    private var previousInputSequenceIndex = 0

    /**
     * The handler exists before addInputListener, so onCommand never finds it unset. The registry
     * must return a CcuBleConnection, whose handler thread supplies the looper.
     */
    init {
        internalHandler = InternalHandler(
            (ccuBLEConnection as CcuBleConnection).handlerThread.looper
        )
        ccuBLEConnection.addInputListener(this)
    }

    /**
     * Ids outside the six listed get no response at all; the rest are queued for
     * handleInputCommand.
     */
    override fun onCommand(inputCommand: CcuBleInputCommand) {
        val commandId = inputCommand.commandId
        if (!CommandUtils.matchesCommand(
                commandId,
                CommandCode.L3_DEVICE_CAPABILITY,
                CommandCode.L3_TRIP_BEGIN_INFO,
                CommandCode.L3_TRIP_END_INFO,
                CommandCode.L3_BATTER_NOTIFY,
                CommandCode.L3_SCOOTER_CONTROL_STATUS_NOTIFY,
                CommandCode.L3_CCU_STATUS
            )
        ) {
            return
        }

        val message = internalHandler.obtainMessage(
            MessageId.ON_INPUT_COMMAND.messageId,
            inputCommand
        )
        internalHandler.sendMessage(message)
    }

    /**
     * A bad payload gets RSP_INVALID_CMD_PARAM, and an id other than next or previous gets
     * RSP_INVALID_SEQ_NUM. Only otherwise are listeners called and RSP_OK sent. Example: with next
     * 5 and previous 4, ids 5 and 4 are dispatched and 7 is rejected.
     */
    private fun handleInputCommand(command: CcuBleInputCommand) {
        if (!command.payloadValid) {
            Timber.i("input command format error: sequenceId: ${command.sequenceId}, commandId: ${command.commandId}")
            sendResponse(command, NotifyResponseCode.RSP_INVALID_CMD_PARAM)
        } else if (command.sequenceId != nextInputSequenceIndex && command.sequenceId != previousInputSequenceIndex) {
            Timber.w("not expected sequenceId: sequenceId: ${command.sequenceId}, nextInputSequenceIndex: $nextInputSequenceIndex, previousInputSequenceIndex: $previousInputSequenceIndex")
            sendResponse(command, NotifyResponseCode.RSP_INVALID_SEQ_NUM)
        } else {
            // Each branch casts to the subclass for its id, so the connection must build that
            // subclass. L3_CCU_STATUS alone goes to statusNotifyCommandListeners.
            when (command.commandId) {
                CommandCode.L3_DEVICE_CAPABILITY -> {
                    val notifyCommand = command as DeviceCapabilityCommand
                    Timber.d("notify command: $notifyCommand")
                    for (listener in notifyCommandListeners) {
                        listener.onDeviceCapability(bleAddress, notifyCommand)
                    }
                }

                CommandCode.L3_TRIP_BEGIN_INFO -> {
                    val notifyCommand = command as TripBeginCommand
                    Timber.d("notify command: $notifyCommand")
                    for (listener in notifyCommandListeners) {
                        listener.onTripBegin(bleAddress, notifyCommand)
                    }
                }

                CommandCode.L3_TRIP_END_INFO -> {
                    val notifyCommand = command as TripEndCommand
                    Timber.d("notify command: $notifyCommand")
                    for (listener in notifyCommandListeners) {
                        listener.onTripEnd(bleAddress, notifyCommand)
                    }
                }

                CommandCode.L3_BATTER_NOTIFY -> {
                    val notifyCommand = command as BatteryNotifyCommand
                    Timber.d("notify command: $notifyCommand")
                    for (listener in notifyCommandListeners) {
                        listener.onBatteryInfo(bleAddress, notifyCommand)
                    }
                }

                CommandCode.L3_SCOOTER_CONTROL_STATUS_NOTIFY -> {
                    val notifyCommand = command as ScooterStatusNotifyCommand
                    Timber.d("notify command: $notifyCommand")
                    for (listener in notifyCommandListeners) {
                        listener.onDeviceInfo(bleAddress, notifyCommand)
                    }
                }

                CommandCode.L3_CCU_STATUS -> {
                    val notifyCommand = command as CcuStatusNotifyCommand
                    Timber.d("notify command: $notifyCommand")
                    for (listener in statusNotifyCommandListeners) {
                        listener.onCcuStatus(bleAddress, notifyCommand)
                    }
                }

                else -> {}
            }

            // This is reached only after all listeners return, so a listener that throws also
            // skips the reply and the sequence advance.
            sendResponse(command, NotifyResponseCode.RSP_OK)
        }
    }

    /**
     * Any reply to the next expected id, error replies included, advances the counters. Next 5
     * becomes previous 5, and next becomes CommandUtils.nextByte(5); replies to the previous id
     * change nothing. Passing this routes the write outcome to onResult.
     */
    private fun sendResponse(command: CcuBleInputCommand, ret: NotifyResponseCode) {
        ccuBLEConnection.processOutput(
            ResponsePacket(
                command.sequenceId,
                0,
                command.commandId,
                ret,
                this
            )
        )
        // Only a reply to the expected command advances the sequence.
        if (command.sequenceId == nextInputSequenceIndex) {
            previousInputSequenceIndex = nextInputSequenceIndex
            nextInputSequenceIndex = CommandUtils.nextByte(nextInputSequenceIndex)
        }
    }

    /**
     * Only logs; it never resends or touches the sequence counters.
     */
    override fun onResult(status: Int, result: CommandResult, data: Any?) {
        Timber.v("onChWriteResult: $result, data: $data")
        if (result != CommandResult.SUCCESS) {
            Timber.w("onChWriteResult failed: " + result + ", data: " + data)
        }
    }

    public override fun getKoin(): Koin {
        return CcuHelper.getSecondaryKoin()
    }

    /**
     * Runs queued messages one at a time, in posting order, on the connection's handler thread.
     */
    inner class InternalHandler internal constructor(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            val messageId = MessageId.fromMessageId(msg.what)
            Timber.d(
                this@CcuNotifyHandler.javaClass
                    .toString() + ".InternalHandler handle message: " + Integer.toHexString(
                    msg.what
                ) + ", messageName: " + messageId
            )
            // Known ids return after their work; a what that fromMessageId cannot match falls
            // through to the base Handler.
            if (messageId != null) {
                when (messageId) {
                    MessageId.ON_INPUT_COMMAND -> {
                        val command = msg.obj as CcuBleInputCommand
                        handleInputCommand(command)
                        return
                    }

                    // Adding one listener twice makes it be called twice per notification; each
                    // remove drops one occurrence.
                    MessageId.ADD_LISTENER_CCU_NOTIFY_COMMAND -> {
                        val l = msg.obj as CcuNotifyListener
                        notifyCommandListeners.add(l)
                        return
                    }

                    MessageId.REMOVE_LISTENER_CCU_NOTIFY_COMMAND -> {
                        val l = msg.obj as CcuNotifyListener
                        notifyCommandListeners.remove(l)
                        return
                    }

                    MessageId.ADD_LISTENER_CCU_STATUS_NOTIFY_COMMAND -> {
                        val l = msg.obj as CcuStatusNotifyListener
                        statusNotifyCommandListeners.add(l)
                        return
                    }

                    MessageId.REMOVE_LISTENER_CCU_STATUS_NOTIFY_COMMAND -> {
                        val l = msg.obj as CcuStatusNotifyListener
                        statusNotifyCommandListeners.remove(l)
                        return
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    enum class MessageId(val messageId: Int) {
        ON_INPUT_COMMAND(0x19110101),
        ADD_LISTENER_CCU_NOTIFY_COMMAND(0x19110102),
        REMOVE_LISTENER_CCU_NOTIFY_COMMAND(0x19110103),
        ADD_LISTENER_CCU_STATUS_NOTIFY_COMMAND(0x19110104),
        REMOVE_LISTENER_CCU_STATUS_NOTIFY_COMMAND(0x19110105);

        companion object {
            /**
             * Linear scan over all values; null when none matches.
             */
            fun fromMessageId(messageId: Int): MessageId? {
                for (id in values()) {
                    if (id.messageId == messageId) {
                        return id
                    }
                }
                return null
            }
        }
    }
}
