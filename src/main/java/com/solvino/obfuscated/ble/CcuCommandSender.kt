/*
 * Builds outgoing BLE command frames and queues them as characteristic writes on the connection
 * for one device address. Commands can be sent directly, or posted so that they run on the
 * connection's handler thread. The Koin dependencies come from the secondary Koin instance.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.koin.core.Koin
import org.koin.core.inject
import timber.log.Timber

class CcuCommandSender(bleAddress: String) : KoinInjectable, OutputListener {

    private val settings: Lazy<CcuGattProfile> = inject()
    private val ccuBLEConnectionAdapter: Lazy<CcuConnectionRegistry> = inject()
    /**
     * Resolved once at construction, so this sender stays bound to one address for its lifetime.
     */
    private val ccuBLEConnection = ccuBLEConnectionAdapter.value.getConnectionManager(bleAddress)
    private var handler: InternalHandler


    enum class HandlerMessage(val messageId: Int) {
        NEW_OUTPUT_COMMAND_MSG(0x19100801);

        companion object HandlerMessageLookup {
            fun fromMessageId(messageId: Int): HandlerMessage? = values().firstOrNull { it.messageId == messageId }
        }
    }

    init {
        // The cast requires the registry to return a CcuBleConnection; the handler shares that
        // connection's thread looper.
        handler = InternalHandler((ccuBLEConnection as CcuBleConnection).handlerThread.looper)

        ccuBLEConnection.addOutputListener(this)
    }

    /**
     * Frame layout: one sequence byte, one command byte, then the payload. Only the low 8 bits of
     * each Int are written, so a sequenceId of 0x105 becomes 0x05. The command byte is code when
     * sendDirection is WRITE, otherwise altCode.
     */
    fun sendOutputCommand(command: OutputCommand) {
        Timber.d("new outputCommand: $command")
        val commandCode = command.commandId
        val sequenceId = command.sequenceId
        val payload = command.getPayload()

        var commandData = ByteArray(0)
        val baos = ByteArrayOutputStream()

        try {
            baos.write(sequenceId)
            baos.write(
                    if (commandCode!!.sendDirection == CommandCode.Direction.WRITE) commandCode.code
                    else commandCode.altCode
            )

            if (payload.isNotEmpty()) {
                baos.write(payload)
            }

            commandData = baos.toByteArray()

        } catch (e: IOException) {
            Timber.e(e, "getCommandData fail")
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
                Timber.w(e)
            }
        }

        // Always writes to the first data characteristic; throws if the profile lists none.
        val characteristic = settings.value.dataCharacteristics.first().uuid
        ccuBLEConnection!!.addTask(
                CharacteristicWriteTask(
                        characteristic,
                        command.outputTaskId,
                        commandData,
                        command.callback
                )
        )
    }

    /**
     * Queues the command so that sendOutputCommand runs on the connection's looper thread, not on
     * the caller's thread.
     */
    fun postOutputCommand(command: OutputCommand) {
        val message = handler.obtainMessage(HandlerMessage.NEW_OUTPUT_COMMAND_MSG.messageId, command)
        handler.sendMessage(message)
    }

    inner class InternalHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Unknown message ids map to null and fall through to the default Handler behavior.
            val messageName = HandlerMessage.fromMessageId(msg.what)
            Timber.d("${this@CcuCommandSender.javaClass}.InternalHandler handle message: ${Integer.toHexString(msg.what)}, messageName: $messageName")

            when (messageName) {
                HandlerMessage.NEW_OUTPUT_COMMAND_MSG -> sendOutputCommand(msg.obj as OutputCommand)
                else -> super.handleMessage(msg)
            }
        }
    }

    override fun getKoin(): Koin {
        return CcuHelper.getSecondaryKoin()
    }
}
