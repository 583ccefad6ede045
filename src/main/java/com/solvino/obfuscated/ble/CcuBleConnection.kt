/*
 * Turns one BLE address's commands and connection-state changes into messages on a private
 * HandlerThread, so listener notifications and state handling run one at a time, in order, on that
 * thread. Construction starts the thread and queues a message that fetches this address's
 * connection, sender and notify handler from the registry. Only after that does it register for
 * state changes. processInput and processOutput post commands, which the handler passes to the
 * dispatcher's listeners. onStateChanged drops the address from the registry on CLOSED and posts
 * the state. On CLOSED the handler clears its queue and stops the thread.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.UUID

// 在独立的HandlerThread上分发BLE连接的输入/输出命令和状态变化
class CcuBleConnection(private val bleAddress: String) : CommandDispatcher(), KoinInjectable,
	StateChangeListener
{
	private val defaultProfile by getKoin().rootScope.inject<CcuGattProfile>()
	// Resolving this reads defaultProfile, so the lazy profile is injected here. The manager is
	// then built for this address and that profile.
	val listenerRegistry: BleConnectionManager = getKoin().rootScope.get {
		parametersOf(bleAddress, defaultProfile)
	}

	private lateinit var bleConnection: CcuConnection
	private lateinit var deviceSession: CcuCommandSender
	private lateinit var deviceMonitor: CcuNotifyHandler

	// A fresh UUID for each instance gives each connection's thread its own name.
	private val myThreadId: String = "y6${UUID.randomUUID()}"
	val handlerThread = HandlerThread(myThreadId)

	// This is declared before the init block, so the delegate already exists when the handler
	// thread first reads it.
	private val coordinator by getKoin().rootScope.inject<CcuConnectionRegistry>()
	private lateinit var handler: InternalHandler

	init
	{
		handlerThread.start()
		handler = InternalHandler(handlerThread.looper)
		// This is the first message on this looper, so construction runs before any command or
		// state message posted later.
		handler.sendMessage(handler.obtainMessage(MessageId.CONSTRUCT_CONNECTION.messageId))

		listenerRegistry.addStatusChangeListener(this)
	}

	private fun handleConnectionStatusChange(status: BleConnectionState)
	{
		Timber.d("handleConnectionStatusChange, status: $status")

		when (status)
		{
			BleConnectionState.GATT_CONNECTED,
			BleConnectionState.GATT_CONNECTING,
			BleConnectionState.SERVICE_DISCOVERING,
			BleConnectionState.SERVICE_DISCOVERED,
			BleConnectionState.SERVICE_INITIATING ->
			{
				Timber.d("do nothing for status: $status")
			}

			BleConnectionState.SERVICE_INITIATED ->
			{
				Timber.d("timing to start working on status: $status")
			}

			BleConnectionState.DISCONNECTED ->
			{
				Timber.d("timing to stop working on status: $status")
			}

			BleConnectionState.CLOSED ->
			{
				Timber.d("destroy on status: $status")

				// A null token removes every pending callback and message, so queued commands are
				// dropped before the thread stops. After the quit, sendMessage returns false and
				// later commands are lost.
				handler.removeCallbacksAndMessages(null)

				handlerThread.quitSafely()
			}

			else -> Unit
		}
	}

	override fun processInput(inputCommand: CcuBleInputCommand)
	{
		handler.sendMessage(
			handler.obtainMessage(MessageId.ON_NEW_INPUT_COMMAND_MSG.messageId, inputCommand)
		)
	}

	override fun processOutput(outputCommand: OutputCommand)
	{
		handler.sendMessage(
			handler.obtainMessage(MessageId.ON_NEW_OUTPUT_COMMAND_MSG.messageId, outputCommand)
		)
	}

	override fun onStateChanged(macAddress: String, status: BleConnectionState)
	{
		Timber.d("onConnectionStatusChange, macAddress: $macAddress, status: $status")
		// The registry forgets a closed connection before the listeners after this one (the
		// auto-connect service) hear of it, so a reconnect gets a new connection.
		if (status == BleConnectionState.CLOSED) coordinator.removeAddress(bleAddress)

		handler.sendMessage(
			handler.obtainMessage(MessageId.BLE_STATUS_CHANGE_MSG.messageId, status)
		)
	}

	override fun getKoin(): Koin = CcuHelper.getSecondaryKoin()

	private enum class MessageId(val messageId: Int)
	{
		ON_NEW_INPUT_COMMAND_MSG(0x19100601),
		ON_NEW_OUTPUT_COMMAND_MSG(0x19100602),
		CONSTRUCT_CONNECTION(0x19100603),
		BLE_STATUS_CHANGE_MSG(0x19100604),
		;

		companion object
		{
			// This is a linear search. An unknown id gives null, which falls through to the base
			// handler.
			fun fromId(id: Int): MessageId?
			{
				for (value in values())
				{
					if (value.messageId == id)
					{
						return value
					}
				}

				return null
			}
		}
	}

	private inner class InternalHandler(looper: Looper) : Handler(looper)
	{
		override fun handleMessage(msg: Message)
		{
			val messageName = MessageId.fromId(msg.what)
			Timber.d("InternalHandler handle message: ${Integer.toHexString(msg.what)}, messageName: ${messageName}")

			when (messageName)
			{
				MessageId.ON_NEW_INPUT_COMMAND_MSG ->
				{
					notifyInputListeners((msg.obj as CcuBleInputCommand))
					return
				}

				MessageId.ON_NEW_OUTPUT_COMMAND_MSG ->
				{
					notifyOutputListeners((msg.obj as OutputCommand))
					return
				}

				MessageId.CONSTRUCT_CONNECTION ->
				{
					// Each of these lookups throws if the registry has no entry for this address.
					bleConnection = coordinator.getInputDeserializer(bleAddress)!!
					deviceSession = coordinator.getOutputSerializer(bleAddress)!!
					deviceMonitor = coordinator.getNotifyHandler(bleAddress)!!
					return
				}

				MessageId.BLE_STATUS_CHANGE_MSG ->
				{
					handleConnectionStatusChange((msg.obj as BleConnectionState))
					return
				}

				null -> Unit
			}

			super.handleMessage(msg)
		}
	}
}
