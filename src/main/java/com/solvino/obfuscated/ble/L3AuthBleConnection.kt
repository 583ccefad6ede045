/*
 * Adds three L3 authentication commands to the BLE command manager and passes every other command
 * to the base class. Requests arrive on InternalHandler as L3AuthMessage ids and are queued for
 * output. Write results come back through handleWriteSuccess and handleWriteFailure, and device
 * replies come through handleInputCommand. A reply or a write failure is delivered to the task's
 * encoder through onReply, and the task is then removed from pendingTasks. A successful write only
 * logs, so the task keeps waiting for its reply.
 */
package com.solvino.obfuscated.ble

import android.os.Looper
import android.os.Message
import timber.log.Timber

class L3AuthBleConnection(bleAddress: String) : CcuBleCommandManager(bleAddress) {
	/**
	 * Bound to the looper of the connection's handler thread, so queued requests are handled on
	 * that thread; the cast fails if ccuBleConnection is not a CcuBleConnection.
	 */
	private val l3AuthHandler: CcuBleCommandManager.InternalHandler = InternalHandler((ccuBleConnection as CcuBleConnection).handlerThread.looper)
	/**
	 * The supported-command checks test against this list first and fall back to the base class.
	 */
	private val authCommands = arrayOf(
		CommandCode.L3_OOB_FACTORY_AUTH,
		CommandCode.L3_OQC_AUTH_PARAMS,
		CommandCode.L3_OQC_PUBLICKEY
	)

	enum class L3AuthMessage(val messageId: Int) {
		OOB_FACTORY_AUTH(0x19100908),
		OQC_AUTH_PARAMS(0x19100909),
		OQC_PUBLICKEY(0x1910090A);

		companion object {
			/**
			 * Linear search over the constants; unknown ids give null, and handleMessage passes
			 * those messages to the base handler.
			 */
			fun fromMessageId(messageId: Int): L3AuthMessage? {
				for (value in values()) {
					if (value.messageId == messageId) {
						return value
					}
				}
				return null
			}
		}
	}

	override fun handleInputCommand(inputCommand: CcuBleInputCommand) {
		// The task is looked up before validation, so a malformed reply can still fail the task
		// that is waiting for it.
		val task = findTaskBySequenceAndCommand(inputCommand.sequenceId, inputCommand.commandId)
		if (!inputCommand.payloadValid) {
			Timber.d(
				"input command format error: $task, sequenceId: ${inputCommand.sequenceId}, commandId: ${inputCommand.commandId}"
			)
			// A malformed payload fails the task with RSP_FAIL and no command object, whatever its
			// command code, including codes that are not L3.
			task?.encoder?.onReply(task.timeoutMillis, task.commandCode, ResponseCode.RSP_FAIL, null)
			if (task != null) {
				pendingTasks.remove(task)
			}
			return
		}
		// A valid reply with no matching pending task is logged and dropped; it never reaches the
		// base class.
		if (task == null) {
			Timber.d(
				"task not exist for sequenceId: ${inputCommand.sequenceId}, commandId: ${inputCommand.commandId}"
			)
			return
		}
		// Only the three L3 codes are completed here with RSP_OK and the received command; other
		// codes go to the base class.
		when (inputCommand.commandId) {
			CommandCode.L3_OOB_FACTORY_AUTH,
			CommandCode.L3_OQC_AUTH_PARAMS,
			CommandCode.L3_OQC_PUBLICKEY -> {
				task.encoder?.onReply(
					task.timeoutMillis,
					inputCommand.commandId,
					ResponseCode.RSP_OK,
					inputCommand
				)
				pendingTasks.remove(task)
			}

			else -> super.handleInputCommand(inputCommand)
		}
	}

	override fun handleWriteFailure(messageId: Int) {
		val task = findTaskById(messageId)
		if (task == null) {
			return
		}
		// Each L3 code gets OUTPUT_FAIL; the else branch returns early so this method does not
		// remove tasks it did not fail itself.
		when (task.commandCode) {
			CommandCode.L3_OOB_FACTORY_AUTH -> task.encoder?.onReply(task.timeoutMillis, task.commandCode, ResponseCode.OUTPUT_FAIL, null)
			CommandCode.L3_OQC_AUTH_PARAMS -> task.encoder?.onReply(task.timeoutMillis, task.commandCode, ResponseCode.OUTPUT_FAIL, null)
			CommandCode.L3_OQC_PUBLICKEY -> task.encoder?.onReply(task.timeoutMillis, task.commandCode, ResponseCode.OUTPUT_FAIL, null)
			else -> {
				super.handleWriteFailure(messageId)
				return
			}
		}
		pendingTasks.remove(task)
	}

	/**
	 * If no task matches the id, nothing runs, not even the base handler.
	 */
	override fun handleWriteSuccess(messageId: Int) {
		val task = findTaskById(messageId)
		if (task != null) {
			when (task.commandCode) {
				CommandCode.L3_OOB_FACTORY_AUTH,
				CommandCode.L3_OQC_AUTH_PARAMS,
				CommandCode.L3_OQC_PUBLICKEY ->  Timber.v(
					"output success for commandCode: ${task.commandCode}, task: $task"
				)
				else -> super.handleWriteSuccess(messageId)
			}
		}
	}

	/**
	 * Callers that read handler get the L3-aware InternalHandler instead of the base one.
	 */
	override val handler: CcuBleCommandManager.InternalHandler
		get() = l3AuthHandler

	override fun isOutputCommandSupported(command: CommandCode): Boolean {
		return CommandUtils.containsCommand(
			command, *authCommands
		) || super.isOutputCommandSupported(command)
	}

	override fun isInputCommandSupported(command: CommandCode): Boolean {
		return CommandUtils.matchesCommand(command, *authCommands) || super.isInputCommandSupported(command)
	}

	/**
	 * Intercepts the three L3 message ids and queues their CommandRequest for output; any other
	 * id, including one that fromMessageId does not recognise, goes to the base handler.
	 */
	inner class InternalHandler(looper: Looper) : CcuBleCommandManager.InternalHandler(looper) {
		override fun handleMessage(msg: Message) {
			val message = L3AuthMessage.fromMessageId(msg.what)
			Timber.d(
				"${L3AuthBleConnection::class.java.toString()}.InternalHandler handle message: ${Integer.toHexString(
					msg.what
				)}, messageName: $message"
			)
			if (message != null) {
				when (message) {
					L3AuthMessage.OOB_FACTORY_AUTH,
					L3AuthMessage.OQC_AUTH_PARAMS,
					L3AuthMessage.OQC_PUBLICKEY -> {
						// msg.obj must be a CommandRequest, or the cast throws; the return keeps
						// the base handler from also handling this message.
						enqueueOutputTask(msg.obj as CommandRequest)
						return
					}

					else -> {
					}
				}
			}
			super.handleMessage(msg)
		}
	}
}
