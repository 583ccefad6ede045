/*
 * Sends the supported commands to one BLE device and matches each write result and each reply from
 * the device back to the request that caused it. A request arrives as a handler message, is
 * stamped with a sequence id and a task id, is kept in pendingTasks and is handed to the
 * connection. Write results come back through onResult, and replies come back through the input
 * listener registered at construction. Both are re-posted to the same handler, so this work runs
 * on the connection's handler thread. A request is reported to its encoder and dropped from
 * pendingTasks when its write fails or its reply arrives.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.koin.core.Koin
import timber.log.Timber

open class CcuBleCommandManager(bleAddress: String) : KoinInjectable, ResultListener {
    override fun getKoin(): Koin = CcuHelper.getSecondaryKoin()

    private val ccuBleConnectionAdapterLazy = lazy<CcuConnectionRegistry> {
        getKoin().rootScope.get()
    }
    /**
     * The registry lazy is read here, during construction, so the connection for bleAddress is
     * resolved as soon as the manager is built.
     */
    protected val ccuBleConnection: CommandDispatcher = ccuBleConnectionAdapterLazy.value.getConnectionManager(bleAddress)
    /**
     * The cast requires the dispatcher to be a CcuBleConnection and throws at construction
     * otherwise. Using that connection's looper puts this handler's messages on the connection's
     * own thread.
     */
    open val handler: InternalHandler = InternalHandler((ccuBleConnection as CcuBleConnection).handlerThread.looper)
    /**
     * Holds requests that have been sent but not yet answered. A write success leaves a request
     * here to wait for its reply.
     */
    protected val pendingTasks = ArrayList<CommandRequest>()
    /**
     * The same list gates outgoing requests in isOutputCommandSupported and incoming replies in
     * isInputCommandSupported.
     */
    private val supportedCommands =
        arrayOf(
            CommandCode.L3_SCOOTER_CONTROL_REQUEST,
            CommandCode.L3_GET_DEVICE_CAPABILITY,
            CommandCode.L3_OOB_AUTH,
            CommandCode.L3_UNPAIRED,
            CommandCode.L3_CHANGE_SETTINGS,
            CommandCode.L3_READ_SETTING_DATA,
            CommandCode.L3_GET_DEVICE_BATTERY_INFO
        )
    /**
     * sequenceId is copied into each request's sendCount and is matched against a reply's
     * sequenceId.
     */
    private var sequenceId: Int = 0
    /**
     * taskId is copied into each request's timeoutMillis and identifies the request in write
     * results.
     */
    private var taskId: Int = 0

    enum class CcuBleMessageId(val messageId: Int) {
        SEND_SCOOTER_CONTROL_STATUS(420481281),
        ON_CH_WRITE_SUCCESS(420481282),
        ON_CH_WRITE_FAIL(420481283),
        ON_INPUT_COMMAND(420481284),
        GET_DEVICE_CAPABILITY(420481285),
        OOB_AUTH(420481286),
        UNPAIRED(420481287),
        CHANGE_SETTINGS(420481288),
        READ_SETTING_DATA(420481289),
        GET_DEVICE_BATTERY_INFO(420481290);
        companion object CcuBleMessageIdCompanion {

            /**
             * Returns null for an unknown what value, and handleMessage then passes the message to
             * super.
             */
            fun fromMessageId(messageId: Int): CcuBleMessageId? = values().find { it.messageId == messageId }
        }
    }

    open inner class InternalHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val messageId = CcuBleMessageId.fromMessageId(msg.what)
            Timber.d(
                "${this@CcuBleCommandManager.javaClass}.InternalHandler handle message: " +
                        "${Integer.toHexString(msg.what)}, " +
                        "messageName: $messageId"
            )
            when (messageId) {
                CcuBleMessageId.SEND_SCOOTER_CONTROL_STATUS,
                CcuBleMessageId.GET_DEVICE_CAPABILITY,
                CcuBleMessageId.OOB_AUTH,
                CcuBleMessageId.UNPAIRED,
                CcuBleMessageId.CHANGE_SETTINGS,
                CcuBleMessageId.READ_SETTING_DATA,
                CcuBleMessageId.GET_DEVICE_BATTERY_INFO -> enqueueOutputTask(msg.obj as CommandRequest)
                CcuBleMessageId.ON_CH_WRITE_SUCCESS -> handleWriteSuccess(msg.arg1)
                CcuBleMessageId.ON_CH_WRITE_FAIL -> handleWriteFailure(msg.arg1)
                CcuBleMessageId.ON_INPUT_COMMAND -> handleInputCommand(msg.obj as CcuBleInputCommand)
                else -> super.handleMessage(msg)
            }
        }

    }

    /**
     * Assigned in init, after handler exists, so that onCommand can post to it.
     */
    private val inputCommandListener: InputCommandHandler

    init {
        inputCommandListener = object : InputCommandHandler {
            override fun onCommand(inputCommand: CcuBleInputCommand) {
                // Unsupported replies are dropped here, on the caller's thread, before anything is
                // posted.
                if (!isInputCommandSupported(inputCommand.commandId)) {
                    return
                }
                val message = handler.obtainMessage(CcuBleMessageId.ON_INPUT_COMMAND.messageId, inputCommand)
                handler.sendMessage(message)
            }
        }
        ccuBleConnection.addInputListener(inputCommandListener)
    }

    /**
     * enqueueOutputTask stores the task id in the timeoutMillis field, which is why this lookup
     * compares against it. Returns null once the request has been removed.
     */
    protected fun findTaskById(taskId: Int): CommandRequest? = pendingTasks.find {
        it.timeoutMillis == taskId
    }

    /**
     * Reports OUTPUT_FAIL together with the original payload and drops the request. Any other
     * command code throws, so a subclass that widens isOutputCommandSupported must also override
     * this method.
     */
    protected open fun handleWriteFailure(taskId: Int) {
        findTaskById(taskId)?.run {
            when (commandCode) {
                CommandCode.L3_SCOOTER_CONTROL_REQUEST,
                CommandCode.L3_GET_DEVICE_CAPABILITY,
                CommandCode.L3_OOB_AUTH,
                CommandCode.L3_UNPAIRED,
                CommandCode.L3_READ_SETTING_DATA,
                CommandCode.L3_CHANGE_SETTINGS,
                CommandCode.L3_GET_DEVICE_BATTERY_INFO -> {
                    encoder?.onReply(timeoutMillis, commandCode, ResponseCode.OUTPUT_FAIL, payload)
                    pendingTasks.remove(this)
                }
                else -> throw RuntimeException("not implemented yet for $commandCode")
            }
        }
    }

    /**
     * Only logs. The request stays pending until handleInputCommand sees its reply.
     */
    protected open fun handleWriteSuccess(taskId: Int) {
        findTaskById(taskId)?.run {
            when (commandCode) {
                CommandCode.L3_SCOOTER_CONTROL_REQUEST,
                CommandCode.L3_GET_DEVICE_CAPABILITY,
                CommandCode.L3_CHANGE_SETTINGS,
                CommandCode.L3_OOB_AUTH,
                CommandCode.L3_UNPAIRED,
                CommandCode.L3_READ_SETTING_DATA,
                CommandCode.L3_GET_DEVICE_BATTERY_INFO -> Timber.v("output success for commandCode: $commandCode, task: $this")
                else -> throw RuntimeException("not implemented yet for $commandCode")
            }
        }
    }

    /**
     * A reply matches a request when both the wire code and the sequence value agree.
     */
    protected fun findTaskBySequenceAndCommand(sequence: Int, command: CommandCode): CommandRequest? =
        pendingTasks.find {
            it.commandCode.wireCode == command.wireCode && it.sendCount == sequence
        }

    /**
     * Example: with sequenceId 5 and taskId 12, the request gets sendCount 5 and timeoutMillis 12.
     * onResult(12, SUCCESS) then only logs, and a reply for the same command with sequence 5
     * resolves it. The counters advance only after the hand-off, so the next request gets new
     * values.
     */
    protected fun enqueueOutputTask(task: CommandRequest) {
        if (!isOutputCommandSupported(task.commandCode)) throw IllegalArgumentException("invalid command task")
        task.sendCount = sequenceId
        task.timeoutMillis = taskId
        pendingTasks.add(task)
        val command = task.decodeResponse(this)
        ccuBleConnection.processOutput(command)
        sequenceId = CommandUtils.nextByte(sequenceId)
        taskId = CommandUtils.nextInt(taskId)
    }

    protected open fun handleInputCommand(inputCommand: CcuBleInputCommand) {
        val task = findTaskBySequenceAndCommand(inputCommand.sequenceId, inputCommand.commandId)
        // A malformed reply fails its request with RSP_FAIL and a null result, if the request can
        // be found. Without a match it is only logged.
        if (!inputCommand.payloadValid) {
            Timber.d("input command format error: $task, sequenceId: ${inputCommand.sequenceId}, " +
                    "commandId: ${inputCommand.commandId}")
            task?.run {
                encoder?.onReply(timeoutMillis, commandCode, ResponseCode.RSP_FAIL, null)
                pendingTasks.remove(this)
            }
            return
        }
        // A reply with no matching pending request is ignored.
        if (task == null) {
            Timber.d("task not exist for sequenceId: ${inputCommand.sequenceId}, " +
                    "commandId: ${inputCommand.commandId}")
            return
        }
        when (inputCommand.commandId) {
            // RSP_OK is reported only when the reply is a ScooterControlStatusReplyCommand whose
            // status is STATUS_SUCCESS. A reply of any other type counts as a failure.
            CommandCode.L3_SCOOTER_CONTROL_REQUEST -> {
                val reply = inputCommand as? ScooterControlStatusReplyCommand
                if (reply != null) {
                    when (reply.controlReplyStatus) {
                        StatusCode.STATUS_SUCCESS -> {
                            Timber.d("output control success: ${task.payload}")
                            task.encoder?.onReply(
                                task.timeoutMillis,
                                task.commandCode,
                                ResponseCode.RSP_OK,
                                inputCommand
                            )
                        }
                        else -> {
                            Timber.d("output control fail: ${task.payload}, reply: $reply")
                            task.encoder?.onReply(
                                task.timeoutMillis,
                                task.commandCode,
                                ResponseCode.RSP_FAIL,
                                inputCommand
                            )
                        }
                    }
                } else {
                    task.encoder?.onReply(
                        task.timeoutMillis,
                        task.commandCode,
                        ResponseCode.RSP_FAIL,
                        inputCommand
                    )
                }
                pendingTasks.remove(task)
            }
            // RSP_OK is reported only for an OobResponse carrying RSP_SIGNATURE_OK. Every other
            // case reports RSP_FAIL.
            CommandCode.L3_OOB_AUTH -> {
                val oobResponse = (inputCommand as? OobResponse)
                if (oobResponse != null) {
                    when (oobResponse.oobResponseCode) {
                        ResponseStatus.RSP_SIGNATURE_OK -> {
                            task.encoder?.onReply(
                                task.timeoutMillis,
                                task.commandCode,
                                ResponseCode.RSP_OK,
                                inputCommand
                            )
                        }
                        else -> {
                            Timber.d("oob auth fail: ${task.payload}," +
                                    " reply: $oobResponse")
                            task.encoder?.onReply(
                                task.timeoutMillis,
                                task.commandCode,
                                ResponseCode.RSP_FAIL,
                                inputCommand
                            )
                        }
                    }
                } else {
                    task.encoder?.onReply(
                        task.timeoutMillis,
                        task.commandCode,
                        ResponseCode.RSP_FAIL,
                        inputCommand
                    )
                }
                pendingTasks.remove(task)
            }
            // For these commands any well-formed reply counts as success and is passed on as the
            // result.
            CommandCode.L3_GET_DEVICE_CAPABILITY,
            CommandCode.L3_UNPAIRED,
            CommandCode.L3_CHANGE_SETTINGS,
            CommandCode.L3_READ_SETTING_DATA,
            CommandCode.L3_GET_DEVICE_BATTERY_INFO -> {
                task.encoder?.onReply(
                    task.timeoutMillis,
                    task.commandCode,
                    ResponseCode.RSP_OK,
                    inputCommand
                )
                pendingTasks.remove(task)
            }
            else -> throw RuntimeException("not implemented yet for ${task.commandCode}")
        }
    }

    /**
     * Can be called off the handler thread, so the task id travels in arg1 and the handler does
     * the actual lookup. resultObject goes into obj, but the write handlers read only arg1.
     */
    override fun onResult(taskId: Int, result: CommandResult, resultObject: Any?) {
        Timber.d("onChWriteResult, taskId: ${taskId}, result: $result")
        val messageId = when(result) {
            CommandResult.SUCCESS -> CcuBleMessageId.ON_CH_WRITE_SUCCESS
            else -> CcuBleMessageId.ON_CH_WRITE_FAIL
        }
        val message = handler.obtainMessage(messageId.messageId, resultObject)
        message.arg1 = taskId
        handler.sendMessage(message)
    }

    open fun isOutputCommandSupported(command: CommandCode) : Boolean = CommandUtils.containsCommand(command, *supportedCommands)
    open fun isInputCommandSupported(command: CommandCode) : Boolean = CommandUtils.matchesCommand(command, *supportedCommands)
}
