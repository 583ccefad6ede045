/*
 * Watches one notify characteristic and turns its valid command packets into NotifyDataEvents sent
 * back through the connection manager. onCharacteristicChanged runs on the caller's thread and
 * only filters and queues each event. Decoding with CommandPacketParser happens later, on the
 * connection's handler thread, in the order the events were queued.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.UUID
import timber.log.Timber

internal class CharacteristicNotifier(
    connectionManager: BleConnectionManager,
    gattService: BluetoothGattService,
    private val notifyUuid: UUID
) : BleCharacteristicHandler(connectionManager, gattService), CharacteristicChangedListener {

    private val handler: InternalHandler
    private val notificationDecoder: CommandPacketParser

    init {
        // The cast requires the manager to be a BleConnection; any other implementation throws
        // ClassCastException here.
        handler = InternalHandler((connectionManager as BleConnection).handlerThread.looper)
        notificationDecoder = CommandPacketParser(connectionManager.settings)
        if (notifyUuid != null) {
            readCharacteristic = gattService.getCharacteristic(notifyUuid)
            notifyCharacteristic = readCharacteristic
        }
        // Registration comes last, so no event can reach this object before handler and decoder
        // are set.
        connectionManager.addChChangedListener(this)
    }


    override fun onCharacteristicChanged(event: CharacteristicChangedEvent) {
        // Events from any other characteristic UUID are ignored.
        if (event.characteristicUUID == notifyUuid) {
            // Empty payloads are dropped before queuing, so the handler never sees them.
            if (event.data.isEmpty()) {
                Timber.i("data is empty, nothing to be notify")
                return
            }
            Timber.v("onCharacteristicChangedEvent: $event")
            handler.sendMessage(
                handler.obtainMessage(
                    MessageType.CH_CHANGED_DATA_MSG.messageId, event))
        }
    }

    internal enum class MessageType private constructor(val messageId: Int) {
        CH_CHANGED_DATA_MSG(420030465);

        companion object {

            /**
             * Linear scan over the ids; an unknown id returns null, which handleMessage passes to
             * the base Handler.
             */
            fun fromId(id: Int): MessageType? {
                for (messageType in MessageType.values()) {
                    if (messageType.messageId == id) {
                        return messageType
                    }
                }
                return null
            }
        }
    }

    inner class InternalHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            val messageType = MessageType.fromId(msg.what)
            Timber.v(
                this@CharacteristicNotifier.javaClass.toString() + ".InternalHandler handle message: " + Integer.toHexString(msg.what) +
                    ", messageName: " + messageType
            )
            when (messageType) {
                MessageType.CH_CHANGED_DATA_MSG -> {
                    // msg.obj is the event queued by onCharacteristicChanged under this message
                    // id.
                    val chChangedEvent = msg.obj as CharacteristicChangedEvent
                    // Packets that fail validation are dropped without any notification or log.
                    if (notificationDecoder.isValidCommandPacket(chChangedEvent.data)) {
                        connectionManager.sendNotifyData(
                            NotifyDataEvent(notifyUuid, notificationDecoder.parseCommandPacket(chChangedEvent.data))
                        )
                    }
                }
                else -> super.handleMessage(msg)
            }
        }
    }


}
