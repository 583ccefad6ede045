/*
 * Keeps one listener list per kind of BLE GATT event and fans each event out to the matching list.
 * The add and remove methods do not touch the lists directly: they post a Message to the
 * subclass's handler, with a MessageType id as what and the listener as obj. InternalHandler then
 * changes the right list on its looper thread. The dispatch methods walk a list on whatever thread
 * calls them, so a listener posted just before a dispatch may not be in the list yet. Subclasses
 * supply the handler and the GATT read, write and notify operations.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.solvino.obfuscated.ble.BleConnectionManager.MessageType.*
import timber.log.Timber

abstract class BleConnectionManager {

    /**
     * Must be set up by the subclass before any add or remove call, because each one sends through
     * it; the listener lists change only when this handler's looper processes the message.
     */
    abstract val handler: InternalHandler

    /**
     * Posts the listener rather than adding it at once, so chChangedListeners holds it only after
     * the handler has run the ADD_LISTENER_CH_CHANGED message.
     */
    fun addChChangedListener(listener: CharacteristicChangedListener) {
        handler.obtainMessage(ADD_LISTENER_CH_CHANGED.id, listener).also {
            handler.sendMessage(it)
        }
    }

    fun removeRssiReadListener(listener: RssiReadListener) {
        handler.obtainMessage(REMOVE_LISTENER_READ_RSSI.id, listener).also {
            handler.sendMessage(it)
        }
    }

    fun addNotifyDataListener(listener: NotifyDataListener) {
        handler.obtainMessage(ADD_LISTENER_NOTIFY_DATA.id, listener).also {
            handler.sendMessage(it)
        }
    }

    fun addRssiReadListener(listener: RssiReadListener) {
        handler.obtainMessage(ADD_LISTENER_READ_RSSI.id, listener).also {
            handler.sendMessage(it)
        }
    }

    fun addStatusChangeListener(listener: StateChangeListener) {
        handler.obtainMessage(ADD_LISTENER_STATUS_CHANGE.id, listener).also {
            handler.sendMessage(it)
        }
    }

    abstract fun writeCharacteristic(characteristic: BluetoothGattCharacteristic)

    abstract fun setCharacteristicNotification(
        characteristic: BluetoothGattCharacteristic,
        enabled: Boolean)

    abstract fun writeDescriptor(descriptor: BluetoothGattDescriptor)

    abstract fun sendNotifyData(event: NotifyDataEvent)

    abstract fun sendTaskChWrite(event: CharacteristicWriteTask)

    abstract fun readCharacteristic(characteristic: BluetoothGattCharacteristic)

    /**
     * Each id is used as Message.what, so all ids must stay distinct; two entries sharing an id
     * would send both kinds of message to the first matching branch in handleMessage.
     */
    enum class MessageType(val id: Int) {
        ADD_LISTENER_STATUS_CHANGE(0x19103101),
        REMOVE_LISTENER_STATUS_CHANGE(0x19103102),
        ADD_LISTENER_NOTIFY_DATA(0x19103103),
        REMOVE_LISTENER_NOTIFY_DATA(0x19103104),
        ADD_LISTENER_TASK_CH_WRITE(0x19103105),
        REMOVE_LISTENER_TASK_CH_WRITE(0x19103106),
        ADD_LISTENER_CH_CHANGED(0x19103107),
        REMOVE_LISTENER_CH_CHANGED(0x19103108),
        ADD_LISTENER_CH_READ(0x19103109),
        REMOVE_LISTENER_CH_READ(0x1910310A),
        ADD_LISTENER_CH_WRITE(0x1910310B),
        REMOVE_LISTENER_CH_WRITE(0x1910310C),
        ADD_LISTENER_DES_WRITE(0x1910310D),
        REMOVE_LISTENER_DES_WRITE(0x1910310E),
        ADD_LISTENER_TASK_CH_READ(0x1910310F),
        REMOVE_LISTENER_TASK_CH_READ(0x19103110),

        ADD_LISTENER_READ_RSSI(0x19103111),
        REMOVE_LISTENER_READ_RSSI(0x19103112),
        ;

        companion object {
            /**
             * Linear scan over all entries that returns null for any id not listed here, such as a
             * message some other code sent to the same handler; it is used only for the log line.
             */
            fun fromMessageId(id: Int): MessageType? {
                for (t in values()) {
                    if (t.id == id) {
                        return t
                    }
                }
                return null
            }
        }
    }

    /**
     * Declared inner so it can reach the outer manager's listener lists.
     */
    inner class InternalHandler(looper: Looper) : Handler(looper) {

        /**
         * For each known id, obj is cast to that list's listener type, so an obj of the wrong type
         * throws ClassCastException. += appends even when the listener is already there, and the
         * listener is then called once per entry. -= removes one matching entry and does nothing
         * when there is none.
         */
        override fun handleMessage(msg: Message) {
            val messageName: MessageType? = MessageType.fromMessageId(msg.what)
            Timber.v("IBLEConnectionManager.InternalHandler handle message: ${Integer.toHexString(msg.what)}, messageName: $messageName")
            when (msg.what) {

                ADD_LISTENER_STATUS_CHANGE.id -> {
                    statusChangeListeners += msg.obj as StateChangeListener
                    return
                }

                REMOVE_LISTENER_STATUS_CHANGE.id -> {
                    statusChangeListeners -= msg.obj as StateChangeListener
                    return
                }

                ADD_LISTENER_NOTIFY_DATA.id -> {
                    notifyDataListeners += msg.obj as NotifyDataListener
                    return
                }

                REMOVE_LISTENER_NOTIFY_DATA.id -> {
                    notifyDataListeners -= msg.obj as NotifyDataListener
                    return
                }

                ADD_LISTENER_TASK_CH_WRITE.id -> {
                    taskChWriteListeners += msg.obj as CharacteristicWriteTaskListener
                    return
                }

                REMOVE_LISTENER_TASK_CH_WRITE.id -> {
                    taskChWriteListeners -= msg.obj as CharacteristicWriteTaskListener
                    return
                }

                ADD_LISTENER_CH_CHANGED.id -> {
                    chChangedListeners += msg.obj as CharacteristicChangedListener
                    return
                }

                REMOVE_LISTENER_CH_CHANGED.id -> {
                    chChangedListeners -= msg.obj as CharacteristicChangedListener
                    return
                }

                ADD_LISTENER_CH_READ.id -> {
                    chReadListeners += msg.obj as CharacteristicReadListener
                    return
                }

                REMOVE_LISTENER_CH_READ.id -> {
                    chReadListeners -= msg.obj as CharacteristicReadListener
                    return
                }

                ADD_LISTENER_CH_WRITE.id -> {
                    chWriteListeners += msg.obj as CharacteristicWriteListener
                    return
                }

                REMOVE_LISTENER_CH_WRITE.id -> {
                    chWriteListeners -= msg.obj as CharacteristicWriteListener
                    return
                }

                ADD_LISTENER_DES_WRITE.id -> {
                    desWriteListeners += msg.obj as DescriptorWriteListener
                    return
                }

                REMOVE_LISTENER_DES_WRITE.id -> {
                    desWriteListeners -= msg.obj as DescriptorWriteListener
                    return
                }

                ADD_LISTENER_TASK_CH_READ.id -> {
                    taskChReadListeners += msg.obj as CharacteristicReadTaskListener
                    return
                }

                REMOVE_LISTENER_TASK_CH_READ.id -> {
                    taskChReadListeners -= msg.obj as CharacteristicReadTaskListener
                    return
                }

                ADD_LISTENER_READ_RSSI.id -> {
                    rssiReadListeners += msg.obj as RssiReadListener
                    return
                }

                REMOVE_LISTENER_READ_RSSI.id -> {
                    rssiReadListeners -= msg.obj as RssiReadListener
                    return
                }
            }

            // Ids not handled above go to Handler's default handling.
            super.handleMessage(msg)
        }
    }

    /**
     * Calls listeners in the order they were added, on the caller's thread; an empty list means
     * the event goes nowhere.
     */
    fun dispatchChChangedEvent(event: CharacteristicChangedEvent) {
        chChangedListeners.forEach {
            it.onCharacteristicChanged(event)
        }
    }

    fun dispatchChReadEvent(event: CharacteristicReadEvent) {
        chReadListeners.forEach {
            it.onReadEvent(event)
        }
    }

    fun dispatchChWriteEvent(event: CharacteristicWriteEvent) {
        chWriteListeners.forEach {
            it.onWriteResult(event)
        }
    }

    fun dispatchDesWriteEvent(event: DescriptorWriteEvent) {
        desWriteListeners.forEach {
            it.postDescriptorWriteEvent(event)
        }
    }

    fun dispatchRssiReadEvent(event: RssiReadEvent) {
        rssiReadListeners.forEach {
            it.onRssi(event)
        }
    }

    fun dispatchNotifyDataEvent(event: NotifyDataEvent) {
        notifyDataListeners.forEach {
            it.postNotifyData(event)
        }
    }

    fun dispatchTaskChReadEvent(event: CharacteristicReadTask) {
        taskChReadListeners.forEach {
            it.onReadTask(event)
        }
    }

    /**
     * Each registered task listener receives the same task object through enqueueTask.
     */
    fun dispatchTaskChWriteEvent(event: CharacteristicWriteTask) {
        taskChWriteListeners.forEach {
            it.enqueueTask(event)
        }
    }

    /**
     * InternalHandler adds and removes entries here; the dispatch methods read them.
     */
    val statusChangeListeners: ArrayList<StateChangeListener> = ArrayList()

    val notifyDataListeners: ArrayList<NotifyDataListener> = ArrayList()

    val taskChWriteListeners: ArrayList<CharacteristicWriteTaskListener> = ArrayList()

    val taskChReadListeners: ArrayList<CharacteristicReadTaskListener> = ArrayList()

    val chChangedListeners: ArrayList<CharacteristicChangedListener> = ArrayList()

    val chReadListeners: ArrayList<CharacteristicReadListener> = ArrayList()

    val chWriteListeners: ArrayList<CharacteristicWriteListener> = ArrayList()

    val desWriteListeners: ArrayList<DescriptorWriteListener> = ArrayList()

    val rssiReadListeners: ArrayList<RssiReadListener> = ArrayList()

}
