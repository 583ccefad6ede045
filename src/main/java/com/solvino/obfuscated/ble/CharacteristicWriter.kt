/*
 * Serializes writes to one GATT characteristic so that at most one write is outstanding at a time.
 * Callers on any thread pass tasks to enqueueTask, which posts them to an internal handler on the
 * connection's handler thread. That handler keeps a FIFO of pending tasks and frames each one
 * through the packet parser before calling writeChunk. It then waits for the matching write result
 * from onWriteResult before moving on. Each finished or failed task gets exactly one callback, and
 * every outcome posts a further write message so the queue keeps moving.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.UUID
import timber.log.Timber

class CharacteristicWriter(connectionManager: BleConnectionManager, bluetoothService: BluetoothGattService, val writeUUID: UUID) :
    BleCharacteristicHandler(connectionManager, bluetoothService), CharacteristicWriteListener, CharacteristicWriteTaskListener {

    var handler: InternalHandler
    /**
     * Turns each task's raw data into the buffer actually passed to writeChunk; it is built from
     * the connection settings in init.
     */
    val requestBuilder: CommandPacketParser
    /**
     * A plain ArrayList is enough here because, within this class, it is only read and changed
     * inside handleMessage on the single looper thread.
     */
    val pendingTasks: ArrayList<CharacteristicWriteTask> = ArrayList()
    /**
     * The task whose write has started but whose result has not yet arrived; while it is non-null,
     * no further write is attempted.
     */
    var currentTask: CharacteristicWriteTask? = null

    /**
     * Internal worker thread handler which handles writing characteristic
     * operations one task at a time
     */
    inner class InternalHandler constructor(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            val internalMessage = HandlerMessage.fromMessageId(msg.what)
            Timber.d(this@CharacteristicWriter.javaClass.toString() + ".InternalHandler handle message: "
                + Integer.toHexString(msg.what) + ", messageName: " + internalMessage)
            when (internalMessage) {
                HandlerMessage.NEW_TASK_MSG -> {
                    pendingTasks.add(msg.obj as CharacteristicWriteTask)
                    // A queued WRITE_TASK_MSG will take the head of the list, so a second one is
                    // not needed. For example, if tasks A and B both arrive before it runs, that
                    // single message writes A.
                    if (hasMessages(HandlerMessage.WRITE_TASK_MSG.messageId)) {
                        return
                    }
                    val message = handler.obtainMessage(
                        HandlerMessage.WRITE_TASK_MSG.messageId,
                        msg.obj
                    )
                    handler.sendMessage(message)
                }
                // This does nothing while a write is outstanding. If B arrives after A was
                // written, B's write message is a no-op, and B waits for the message posted after
                // A's result.
                HandlerMessage.WRITE_TASK_MSG -> if (currentTask == null && !pendingTasks.isEmpty()) {
                    val task = pendingTasks.removeAt(0)
                    val buffer = requestBuilder.buildCommandData(task.data)
                    if (writeChunk(buffer)) {
                        currentTask = task
                    } else {
                        // Nothing was written, so no write result will come: the task fails now.
                        task.callback?.onResult(task.taskId, CommandResult.FAILED, null)
                        // Moves straight on to the next pending task instead of stalling the queue
                        // on the failed one.
                        sendEmptyMessage(HandlerMessage.WRITE_TASK_MSG.messageId)
                    }
                }
                HandlerMessage.CH_WRITE_RESULT_MSG -> {
                    val writeEvent = msg.obj as CharacteristicWriteEvent
                    // A result that arrives with no task in flight reaches no callback, but the
                    // queue is still advanced below.
                    currentTask?.let {
                        // Any status other than GATT_SUCCESS is reported as FAILED.
                        it.callback?.onResult(it.taskId,
                            if (writeEvent.status == BluetoothGatt.GATT_SUCCESS) CommandResult.SUCCESS else CommandResult.FAILED, null)
                    }
                    // Clearing this first lets the WRITE_TASK_MSG posted next pass its currentTask
                    // == null check.
                    currentTask = null
                    val message = handler.obtainMessage(
                        HandlerMessage.WRITE_TASK_MSG.messageId,
                        msg.obj
                    )
                    handler.sendMessage(message)
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Results for other characteristics are ignored. Matching results are moved to the handler
     * thread so they are processed in order with the task messages.
     */
    override fun onWriteResult(event: CharacteristicWriteEvent) {
        if (event.characteristicUUID != writeUUID) {
            Timber.d("not a target handler UUID, current: " +
                "${event.characteristicUUID}, target: $writeUUID")
            return
        }
        val message = handler.obtainMessage(HandlerMessage.CH_WRITE_RESULT_MSG.messageId, event)
        handler.sendMessage(message)
    }

    /**
     * Tasks for another characteristic, or with empty data, are dropped silently with no callback;
     * the rest are posted as NEW_TASK_MSG.
     */
    override fun enqueueTask(task: CharacteristicWriteTask) {
        if (task.characteristicUUID != writeUUID) {
            Timber.d("not a target handler UUID, current: " +
                "${task.characteristicUUID}, target: $writeUUID")
            return
        }
        if (task.data.size == 0) {
            Timber.d("data is empty, nothing to write")
            return
        }
        val message = handler.obtainMessage(HandlerMessage.NEW_TASK_MSG.messageId, task)
        handler.sendMessage(message)
    }

    enum class HandlerMessage(val messageId: Int) {

        /**
         * Handler message type to handle new BLE write characteristic task
         */
        NEW_TASK_MSG(420028929),

        /**
         * Handler message type to handle writing chunks of BLE payload
         */
        WRITE_TASK_MSG(420028930),

        /**
         * Handler message type to handle characteristic write result BLE event
         */
        CH_WRITE_RESULT_MSG(420028931);

        companion object {

            /**
             * Searches the three values in order; an unknown id returns null, which handleMessage
             * sends to the default Handler behaviour.
             */
            fun fromMessageId(messageId: Int): HandlerMessage? {
                for (messageName in HandlerMessage.values()) {
                    if (messageName.messageId == messageId) {
                        return messageName
                    }
                }

                return null
            }
        }
    }

    init {
        // The cast requires the manager to be a BleConnection, and any other type throws
        // ClassCastException here. The writer's handler runs on that connection's handler thread.
        handler = InternalHandler((connectionManager as BleConnection).handlerThread.looper)
        requestBuilder =
            CommandPacketParser(connectionManager.settings)
        if (writeUUID != null) {
            writeCharacteristic = gattService.getCharacteristic(writeUUID)
        }
        // Registers this object as both write-result and write-task listener by posting to the
        // manager's handler, so registration takes effect only when those messages are handled,
        // not when the constructor returns.
        val message = connectionManager.handler.obtainMessage(
            BleConnectionManager.MessageType.ADD_LISTENER_CH_WRITE.id, this
        )
        connectionManager.handler.sendMessage(message)
        val message2 = connectionManager.handler.obtainMessage(BleConnectionManager.MessageType.ADD_LISTENER_TASK_CH_WRITE.id, this)
        connectionManager.handler.sendMessage(message2)
    }
}
