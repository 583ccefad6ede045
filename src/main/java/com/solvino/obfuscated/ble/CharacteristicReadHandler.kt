/*
 * Queues read requests for one GATT characteristic and runs them one at a time on the connection's
 * handler thread. New tasks and read results arrive through the two listener callbacks, which
 * filter by UUID and post messages to InternalHandler. All changes to pendingTasks and currentTask
 * happen in handleMessage on that single looper, so the queue needs no locking. A task waits until
 * no read is in flight, then a read is issued and the task becomes currentTask; the next matching
 * result completes it through its callback and starts the next read.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.UUID
import timber.log.Timber

/**
 * Utility class for read BLE GATT characteristic data in a task, handle in a FIFO manner.
 */
internal class CharacteristicReadHandler(
    connectionManager: BleConnectionManager,
    bluetoothService: BluetoothGattService,
    val readUUID: UUID
) : BleCharacteristicHandler(connectionManager, bluetoothService), CharacteristicReadListener, CharacteristicReadTaskListener {

    /**
     * Uses the connection's handler thread looper, so connectionManager must be a BleConnection or
     * construction throws ClassCastException.
     */
    private var handler: InternalHandler =
        InternalHandler((connectionManager as BleConnection).handlerThread.looper)

    /**
     * FIFO queue: tasks are appended at the end and taken from index 0, only on the handler
     * thread.
     */
    private val pendingTasks: ArrayList<CharacteristicReadTask> = ArrayList()

    /**
     * Task whose read is in flight; null means the next READ_TASK_MSG may start one.
     */
    private var currentTask: CharacteristicReadTask? = null

    init {
        if (readUUID != null) {
            // Every task reads this same characteristic; getCharacteristic gives null if the
            // service lacks the UUID, and then no read is issued.
            notifyCharacteristic = bluetoothService.getCharacteristic(readUUID)
        }
        connectionManager.run {
            // Inside run, handler is the connection manager's, so both registrations are posted to
            // its thread rather than made directly.
            handler.obtainMessage(BleConnectionManager.MessageType.ADD_LISTENER_CH_READ.id, this@CharacteristicReadHandler)
                .also { this.handler.sendMessage(it) }
            handler.obtainMessage(BleConnectionManager.MessageType.ADD_LISTENER_TASK_CH_READ.id, this@CharacteristicReadHandler)
                .also { this.handler.sendMessage(it) }
        }
    }

    override fun onReadEvent(event: CharacteristicReadEvent) {
        // Events for other characteristics are only logged; matching ones go to the handler thread
        // so results are ordered with tasks.
        if (event.characteristicUUID != this.readUUID) {
            Timber.d(
                "not a target handler UUID, current: ${event.characteristicUUID},"
                        + " target: ${this.readUUID}"
            )
        } else {
            handler.obtainMessage(MessageType.CH_READ_RESULT_MSG.messageId, event)
                .also { handler.sendMessage(it) }
        }
    }

    override fun onReadTask(task: CharacteristicReadTask) {
        // Tasks for other characteristics are dropped after logging.
        if (task.characteristicUUID != this.readUUID) {
            Timber.d(
                "not a target handler UUID, current: ${task.characteristicUUID},"
                        + " target: ${this.readUUID}"
            )
        } else {
            handler.obtainMessage(MessageType.NEW_TASK_MSG.messageId, task)
                .also { handler.sendMessage(it) }
        }
    }

    internal inner class InternalHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val messageName = MessageType.fromId(msg.what)
            Timber.d("${this@CharacteristicReadHandler.javaClass}.InternalHandler handle message: ${Integer.toHexString(msg.what)}, messageName: $messageName")
            when (messageName) {
                MessageType.NEW_TASK_MSG -> {
                    pendingTasks.add(msg.obj as CharacteristicReadTask)
                    // At most one READ_TASK_MSG waits at a time; a waiting one still picks up this
                    // task because it dequeues from pendingTasks, not from msg.obj.
                    if (!hasMessages(MessageType.READ_TASK_MSG.messageId)) {
                        handler.obtainMessage(MessageType.READ_TASK_MSG.messageId, msg.obj)
                            .also { handler.sendMessage(it) }
                    }
                }
                MessageType.READ_TASK_MSG -> {
                    // Does nothing while a read is in flight. Example: tasks A and B arrive
                    // together, A's read starts and B waits; A's result clears currentTask and
                    // posts READ_TASK_MSG, which starts B.
                    if (currentTask == null && !pendingTasks.isEmpty()) {
                        val task = pendingTasks.removeAt(0)
                        notifyCharacteristic?.let { connectionManager.readCharacteristic(it) }
                        currentTask = task
                    }
                }
                MessageType.CH_READ_RESULT_MSG -> {
                    val obj = msg.obj as CharacteristicReadEvent
                    val task = currentTask
                    if (task != null) {
                        // GATT_SUCCESS maps to SUCCESS and any other status to FAILED; the
                        // callback gets a copy of the data array.
                        task.callback?.onResult(
                            task.taskId,
                            if (obj.status == BluetoothGatt.GATT_SUCCESS) CommandResult.SUCCESS else CommandResult.FAILED,
                            obj.data.copyOf()
                        )
                    }
                    // Cleared even if no task was current, and READ_TASK_MSG is posted so pending
                    // tasks keep draining.
                    currentTask = null
                    handler.obtainMessage(MessageType.READ_TASK_MSG.messageId, msg.obj)
                        .also { handler.sendMessage(it) }
                }
                else -> {
                    // Ids not matched by fromId fall through to the base Handler.
                    super.handleMessage(msg)
                }
            }
        }
    }

    internal enum class MessageType(val messageId: Int) {
        NEW_TASK_MSG(0x19112701), READ_TASK_MSG(0x19112702), CH_READ_RESULT_MSG(0x19112703);

        companion object {
            fun fromId(msgId: Int): MessageType? {
                for (type in values()) {
                    if (type.messageId == msgId) {
                        return type
                    }
                }
                return null
            }
        }
    }
}
