/*
 * Enables notifications on a list of characteristic handlers one at a time, driven by messages on
 * the BLE connection's handler thread. START_INIT_MSG resets the index. Each ENABLE message then
 * either skips the current handler or writes its client-config descriptor. Each resulting
 * descriptor-write event is checked before the index moves on. After the last handler, success is
 * posted to the BleConnection's handler. Any failed write or missing notify support posts an error
 * instead. currentIndex is shared by these steps and is touched only from the single looper, so
 * the steps run one at a time.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import android.os.Message

import timber.log.Timber

class ServiceInitializer constructor(bleConnectionManager: BleConnectionManager, private var serviceHandlers: List<BleCharacteristicHandler>, private var initListener: ScooterTask) : DescriptorWriteListener {
    /**
     * Index of the handler currently being enabled. It advances only after a skip or a verified
     * descriptor write.
     */
    private var currentIndex = 0
    /**
     * The bleConnectionManager must be a BleConnection, or this cast throws. The handler runs on
     * that connection's handler thread.
     */
    internal var handler: InternalHandler =
        InternalHandler((bleConnectionManager as BleConnection).handlerThread.looper)
    private val nameResolver: GattProfile = (bleConnectionManager as BleConnection).settings

    internal enum class MessageType(val messageId: Int) {
        START_INIT_MSG(Integer.valueOf(0x1909_2101)),
        ENABLE_HANDLER_NOTIFICATION_MSG(Integer.valueOf(0x1909_2102)),
        ON_DES_WRITE_EVENT_MSG(Integer.valueOf(0x1909_2103)),
        WRITE_DES_FAILED_MSG(Integer.valueOf(0x1909_2104)),
        SERVICES_INIT_SUCCESS_MSG(Integer.valueOf(0x1909_2105));

        companion object {

            /**
             * Returns null for any message id not listed here.
             */
            fun fromId(id: Int): MessageType? =
                values().find { it.messageId == id }
        }
    }

    internal inner class InternalHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            val messageName = MessageType.fromId(msg.what)
            Timber.d(
                this@ServiceInitializer.javaClass.toString() + ".InternalHandler handle message: " +
                        Integer.toHexString(msg.what) + ", messageName: " + messageName
            )

            // Known message types return early. An unknown what value falls through to the base
            // Handler.
            if (messageName != null)
                when (messageName) {
                    MessageType.START_INIT_MSG -> {
                        Timber.i("Start to enable notification for " + serviceHandlers.size + " handlers")
                        currentIndex = 0
                        // Enabling is always started through the queue rather than by a direct
                        // call, so each step runs as its own message.
                        handler.sendEmptyMessage(MessageType.ENABLE_HANDLER_NOTIFICATION_MSG.messageId)
                        return
                    }

                    MessageType.ENABLE_HANDLER_NOTIFICATION_MSG -> {
                        enableNotification(currentIndex)
                        return
                    }

                    MessageType.ON_DES_WRITE_EVENT_MSG -> {
                        // The obj is the event that postDescriptorWriteEvent put into the message.
                        onDescriptorWritten(msg.obj as DescriptorWriteEvent)
                        return
                    }

                    MessageType.WRITE_DES_FAILED_MSG -> {
                        // initListener must be a BleConnection. Failure is reported to its
                        // connection handler as a services-init error.
                        BleConnection.getConnectionHandler(initListener as BleConnection).sendEmptyMessage(BleConnection.ConnectionMessage.ON_SERVICES_INIT_ERROR_MSG.messageId)
                        return
                    }

                    MessageType.SERVICES_INIT_SUCCESS_MSG -> {
                        BleConnection.getConnectionHandler(initListener as BleConnection).sendEmptyMessage(BleConnection.ConnectionMessage.ON_SERVICES_INIT_SUCCESS_MSG.messageId)
                        return
                    }

                    else -> {}
                }

            super.handleMessage(msg)
        }
    }

    /**
     * Asks the connection manager, through its own handler, to register this as a descriptor-write
     * listener. The registration takes effect when that message is processed.
     */
    init {
        bleConnectionManager.handler.sendMessage(
            bleConnectionManager.handler.obtainMessage(
                BleConnectionManager.MessageType.ADD_LISTENER_DES_WRITE.id, this
            )
        )
    }

    private fun enableNotification(index: Int) {
        // The index passes lastIndex once every handler is done, including when the list is empty.
        // For example, with 3 handlers, index 3 reports success.
        if (index > serviceHandlers.lastIndex) {
            handler.sendEmptyMessage(MessageType.SERVICES_INIT_SUCCESS_MSG.messageId)
            Timber.i("onServiceInitResult success! ")
            return
        }

        // This local shadows the InternalHandler field, so the messages below go through
        // this.handler.
        val handler = serviceHandlers[index]
        val notifyCharacteristic = handler.getReadCharacteristic()
        when {
            // A handler with no read characteristic is skipped without any descriptor write.
            notifyCharacteristic == null -> {
                Timber.i("No Notification for " + handler.javaClass.simpleName)
                currentIndex++
                this.handler.sendEmptyMessage(MessageType.ENABLE_HANDLER_NOTIFICATION_MSG.messageId)
            }

            // The infix and binds tighter than <=, so this tests whether the notify bit is clear.
            // For example, properties of 0x02 (read only) gives 0 and fails the whole init.
            notifyCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY <= 0 -> {
                Timber.e(
                    "No Notification Support on Characteristic [%s] under [%s]",
                    (nameResolver as CcuGattProfile).getCharacteristicName(
                        handler.gattService.uuid, notifyCharacteristic.uuid
                    ), (nameResolver as CcuGattProfile).getServiceDescription(handler.gattService.uuid)
                )
                this.handler.sendEmptyMessage(MessageType.WRITE_DES_FAILED_MSG.messageId)
            }

            else -> {
                // The descriptor is written on notifyCharacteristic, not on the read
                // characteristic checked above. Moving to the next handler waits for
                // onDescriptorWritten.
                val writeCharacteristic = handler.notifyCharacteristic
                if (writeCharacteristic != null) {
                    handler.connectionManager.setCharacteristicNotification(writeCharacteristic, true)
                    val descriptor = writeCharacteristic.getDescriptor(GattDescriptors.CLIENT_CONFIG_DESCRIPTOR)
                    // Writing ENABLE_NOTIFICATION_VALUE to the client-config descriptor is the
                    // standard GATT step that turns notifications on. onDescriptorWritten later
                    // compares the echoed data against this value.
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    handler.connectionManager.writeDescriptor(descriptor)
                }
                Timber.i(
                    "SetNotificationEnable on Characteristic [%s] under [%s]",
                    (nameResolver as CcuGattProfile).getCharacteristicName(
                        handler.gattService.uuid, notifyCharacteristic.uuid
                    ), nameResolver.getServiceDescription(handler.gattService.uuid)
                )
            }
        }
    }

    override fun postDescriptorWriteEvent(event: DescriptorWriteEvent) {
        // Descriptor events are re-posted onto this object's handler so that they are handled on
        // the same thread as currentIndex.
        handler.sendMessage(handler.obtainMessage(MessageType.ON_DES_WRITE_EVENT_MSG.messageId, event))
    }

    private fun onDescriptorWritten(event: DescriptorWriteEvent) {
        // A non-success GATT status or echoed data that differs from the enable value both fail
        // the init.
        if (event.status != BluetoothGatt.GATT_SUCCESS) {
            this.handler.sendEmptyMessage(MessageType.WRITE_DES_FAILED_MSG.messageId)
            Timber.i("onServiceInitResult failed! event.status != GATT_SUCCESS")
        } else if (!event.data.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            this.handler.sendEmptyMessage(MessageType.WRITE_DES_FAILED_MSG.messageId)
            Timber.i("onServiceInitResult failed! " + event.data)
        } else if (serviceHandlers.isEmpty()) {
            Timber.e("serviceHandlers is empty")
        } else if (currentIndex > serviceHandlers.lastIndex) {
            Timber.e("index:" + currentIndex + " > serviceHandlers.lastIndex:" + serviceHandlers.lastIndex)
        } else {
            val notifyCharacteristic = serviceHandlers[currentIndex].notifyCharacteristic
            if (notifyCharacteristic != null) {
                Timber.i(
                    "Finish handler: ${currentIndex}, " +
                            "className: ${serviceHandlers[currentIndex].javaClass.simpleName}: " +
                            (nameResolver as CcuGattProfile).getCharacteristicName(
                                serviceHandlers[currentIndex].gattService.uuid,
                                notifyCharacteristic.uuid
                            )
                )
                // Moves on to the next handler only after its write has been confirmed.
                currentIndex++
                handler.sendEmptyMessage(MessageType.ENABLE_HANDLER_NOTIFICATION_MSG.messageId)
            } else {
                Timber.e(
                    "index:" + currentIndex + ", notifyCharacteristic of " + serviceHandlers[currentIndex].javaClass + " is null"
                )
            }
        }
    }
}
