/*
 * Receives raw CCU notification events from a BLE connection, moves them onto that connection's
 * handler thread, and decodes each one into a typed command object. postNotifyData wraps an event
 * in a handler message, and InternalHandler unwraps it and calls dispatchNotifyData, so decoding
 * runs one message at a time on the connection's own looper. dispatchNotifyData builds a
 * CcuCommand from the raw bytes and picks a command class by its command code. It fills that
 * object's fields from fixed payload positions and passes it to the same connection's
 * processInput. The connection is looked up once at construction through a Koin registry, and this
 * object registers itself as that connection's listener.
 */
package com.solvino.obfuscated.ble

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.koin.core.Koin
import timber.log.Timber

/** Parses CCU notifications on the handler thread of its BLE connection. */
class CcuConnection(bleAddress: String) : KoinInjectable, NotifyDataListener {
    /**
     * Resolved lazily from the Koin instance returned by getKoin, so the lookup first happens when
     * ccuBLEConnection is initialized on the next line.
     */
    private val ccuBLEConnectionAdapter by getKoin().rootScope.inject<CcuConnectionRegistry>()
    /**
     * The same dispatcher is both the source of notifications, through addListener, and the
     * receiver of every decoded command, through processInput.
     */
    private val ccuBLEConnection: CommandDispatcher =
        ccuBLEConnectionAdapter.getConnectionManager(bleAddress)

    /**
     * Requires the dispatcher to be a CcuBleConnection; any other implementation makes this cast
     * throw during construction. All parsing then runs on that connection's handler thread.
     */
    private val handler: InternalHandler = InternalHandler((ccuBLEConnection as CcuBleConnection).handlerThread.looper)

    init {
        // Registration comes after the handler exists, because property initializers run before
        // init; a notification that arrives right after registration can therefore already be
        // posted.
        ccuBLEConnection.addListener(this)
    }

    /**
     * Parses an incoming notification into its command and hands the command to the connection.
     */
    fun dispatchNotifyData(event: NotifyDataEvent) {
        val commandData = event.data
        // CcuCommand supplies the command code, sequence id and payload used by every branch
        // below.
        val bleCommand = CcuCommand(commandData)

        val parsedCommandCode = bleCommand.commandCode
        // Notifications without a recognised command code are logged and dropped.
        if (parsedCommandCode == null) {
            Timber.e("can't find commandCode of command: $bleCommand")
            return
        }

        // Each matched branch either assigns this or returns early. A payload rejected by
        // validatePayload leaves the fields unassigned, but the command is still forwarded.
        var broadcastCommand: CcuBleInputCommand? = null
        when (parsedCommandCode) {
            CommandCode.L3_BATTER_NOTIFY, CommandCode.L3_GET_DEVICE_BATTERY_INFO -> {
                broadcastCommand = BatteryNotifyCommand(parsedCommandCode, bleCommand.sequenceId)
                    .also { command ->
                        with(command) {
                            val payload = bleCommand.payload
                            if (validatePayload(payload)) {
                                scooterBatteriesInfo = ScooterBatteriesInfo().also { it.setFromBytes(payload, 0) }
                            }
                        }
                    }
            }

            CommandCode.L3_TRIP_BEGIN_INFO -> {
                broadcastCommand = TripBeginCommand(parsedCommandCode, bleCommand.sequenceId).also { command ->
                    with(command) {
                        val payload = bleCommand.payload
                        if (validatePayload(payload)) {
                            // A null from parseIntValue is stored as 0, here and in each later `?:
                            // 0` fallback.
                            tripId = CcuHelper.parseIntValue(payload, 17, 0, 1) ?: 0
                            currentOdo = CcuHelper.parseIntValue(payload, 36, 1, 1) ?: 0
                            scooterControlStatusOverview = ScooterControlStatus().apply { parseFromBytes(payload, 5) }
                            scooterBatteriesInfo = ScooterBatteriesInfo().apply { setFromBytes(payload, 13) }
                            // the remaining mileage follows the variable-length battery list
                            val batteryCount = scooterBatteriesInfo?.bmsBatteryInfoList?.size ?: 0
                            mileageRemaining =
                                CcuHelper.parseIntValue(payload, 18, batteryCount * 34 + 22, 1) ?: 0
                        }
                    }
                }
            }

            CommandCode.L3_TRIP_END_INFO -> {
                broadcastCommand = TripEndCommand(parsedCommandCode, bleCommand.sequenceId).also { command ->
                    with(command) {
                        val payload = bleCommand.payload
                        if (validatePayload(payload)) {
                            tripId = CcuHelper.parseIntValue(payload, 17, 0, 1) ?: 0
                            currentOdo = CcuHelper.parseIntValue(payload, 36, 1, 1) ?: 0
                            tripOdo = CcuHelper.parseIntValue(payload, 36, 5, 1) ?: 0
                            tripEndTime = CcuHelper.parseIntValue(payload, 36, 9, 1) ?: 0
                            tripDuration = CcuHelper.parseIntValue(payload, 36, 13, 1) ?: 0
                            tripSpeedMax = CcuHelper.parseIntValue(payload, 36, 17, 1) ?: 0
                            tripSpeedMin = CcuHelper.parseIntValue(payload, 36, 21, 1) ?: 0
                            scooterControlStatusOverview = ScooterControlStatus().apply { parseFromBytes(payload, 25) }
                            scooterBatteriesInfo = ScooterBatteriesInfo().apply { setFromBytes(payload, 33) }
                            // the remaining mileage follows the variable-length battery list
                            val batteryCount = scooterBatteriesInfo?.bmsBatteryInfoList?.size ?: 0
                            mileageRemaining =
                                CcuHelper.parseIntValue(payload, 18, batteryCount * 34 + 42, 1) ?: 0

                        }
                    }
                }
            }

            CommandCode.L3_CCU_STATUS -> {
                broadcastCommand = CcuStatusNotifyCommand(parsedCommandCode, bleCommand.sequenceId).also { command ->
                    with(command) {
                        val payload = bleCommand.payload
                        if (validatePayload(payload)) {
                            // The event and the system state come from the same payload through
                            // different read calls, and fromValue turns each raw number into its
                            // type.
                            ccuEvent = CcuEventType.fromValue(CcuHelper.parseLongValue(payload, 20, 0, 1))
                            ccuSystemState = CcuScooterState.fromValue(CcuHelper.parseIntValue(payload, 17, 4, 1))
                            scooterControlStatusOverview = ScooterControlStatus().apply { parseFromBytes(payload, 5) }
                        }
                    }
                }
            }

            CommandCode.L3_SCOOTER_CONTROL_STATUS_NOTIFY -> {
                broadcastCommand =
                    ScooterStatusNotifyCommand(parsedCommandCode, bleCommand.sequenceId).also { command ->
                        with(command) {
                            val payload = bleCommand.payload
                            if (validatePayload(payload)) {
                                scooterControlStatusOverview = ScooterControlStatus().apply { parseFromBytes(payload, 0) } }
                        }
                    }
            }

            CommandCode.L3_READ_SETTING_DATA -> {
                broadcastCommand = StatusNotifyCommand(parsedCommandCode, bleCommand.sequenceId).also { command ->
                    with(command) {
                        val payload = bleCommand.payload
                        if (validatePayload(payload)) {
                            // The nested lets read positions 0 to 7: theme index at 0, switches at
                            // 2, 3 and 4, headlight delay at 5, smart start at 6 and smart lock at
                            // 7. Position 1 is kept raw as audioThemeId. A plain let runs each
                            // step whatever fromCode returns.
                            ConfigThemeIndex.fromCode(CcuHelper.parseIntValue(payload, 17, 0, 1)).let { channelIdx ->
                                SwitchState.fromCode(CcuHelper.parseIntValue(payload, 17, 2, 1)).let { sw_f ->
                                    SwitchState.fromCode(CcuHelper.parseIntValue(payload, 17, 3, 1)).let { sw_a ->
                                        SwitchState.fromCode(CcuHelper.parseIntValue(payload, 17, 4, 1)).let { sw_l ->
                                            HeadLightDelay.fromSeconds(CcuHelper.parseIntValue(payload, 17, 5, 1)).let { reportIntvl ->
                                                SwitchState.fromCode(CcuHelper.parseIntValue(payload, 17, 6, 1)).let { sw_smstart ->
                                                    AutoOffTimeout.fromSeconds(CcuHelper.parseIntValue(payload, 17, 7, 1)).let { timeout ->
                                                        val audioThemeId = CcuHelper.parseIntValue(payload, 17, 1, 1)
                                                        // Arguments are positional: sw_f fills
                                                        // audioConfigAudioTheme, sw_a fills
                                                        // audioConfigLowSpeed, sw_l fills configLightEffect,
                                                        // reportIntvl fills configHeadlightDelay, sw_smstart
                                                        // fills configSmartStart and timeout fills
                                                        // configSmartLock.
                                                        ccuSettingData =
                                                            CcuSettingData(channelIdx, audioThemeId, sw_f, sw_a, sw_l, reportIntvl, sw_smstart, timeout)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            CommandCode.L3_GET_DEVICE_CAPABILITY, CommandCode.L3_DEVICE_CAPABILITY -> {
                // Capability replies skip validatePayload, parse the whole payload themselves and
                // are forwarded at once. The return keeps them out of the final broadcast step.
                DeviceCapabilityCommand(parsedCommandCode, bleCommand.sequenceId).also { cmd ->
                    cmd.parseFromBytes(bleCommand.payload)
                    ccuBLEConnection.processInput(cmd)
                    return
                }
            }

            CommandCode.L3_UNPAIRED, CommandCode.L3_CHANGE_SETTINGS -> {

                ConstantCommand(parsedCommandCode, bleCommand.sequenceId).also { command ->
                    command.validatePayload(bleCommand.payload)
                    ccuBLEConnection.processInput(command)
                    return
                }
            }

            CommandCode.L3_SCOOTER_CONTROL_REQUEST -> {
                broadcastCommand = ScooterControlStatusReplyCommand(bleCommand.sequenceId).also { command ->
                    with(command) {
                        val payload = bleCommand.payload
                        if (validatePayload(payload)) {
                            // controlType is parsed first because findState takes it together with
                            // the long value read at position 4.
                            controlType = ControlFlag.fromCode(CcuHelper.parseIntValue(payload, 18, 0, 1))
                            controlReplyStatus = StatusCode.fromCode(CcuHelper.parseIntValue(payload, 18, 2, 1))
                            controlState = ComponentData.findState(controlType, CcuHelper.parseLongValue(payload, 20, 4, 1))
                        }
                    }
                }
            }

            CommandCode.L3_OOB_AUTH, CommandCode.L3_OOB_FACTORY_AUTH, CommandCode.L3_OQC_AUTH_PARAMS,
            CommandCode.L3_OQC_PUBLICKEY -> {
                // The four codes share one response type, told apart by the code passed to its
                // constructor.
                broadcastCommand = OobResponse(parsedCommandCode, bleCommand.sequenceId).also { command ->
                    with(command) {
                        val payload = bleCommand.payload
                        if (validatePayload(payload)) {
                            oobResponseCode = ResponseStatus.fromCode(CcuHelper.parseIntValue(payload, 17, 0, 1))
                        }
                    }
                }
            }

            else -> return
        }

        // Only branches that set broadcastCommand reach this point, because codes outside the when
        // return earlier without logging.
        if (broadcastCommand != null) {
            ccuBLEConnection.processInput(broadcastCommand)
        }
    }

    /** post incoming data message to Handler-Thread */
    override fun postNotifyData(event: NotifyDataEvent) {
        // Runs on whichever thread delivers the notification. Only the message is queued here, and
        // the event travels as msg.obj until InternalHandler unpacks it.
        val msg = handler.obtainMessage(MessageType.CH_NOTIFY_DATA_MSG.messageId, event)
        handler.sendMessage(msg)
    }

    private inner class InternalHandler(looper: Looper): Handler(looper) {
        override fun handleMessage(msg: Message) {

            // Unknown message ids map to null and fall through to the default Handler processing.
            val messageName = MessageType.fromMessageId(msg.what)
            Timber.d("${this@CcuConnection.javaClass}.InternalHandler handle message: ${Integer.toHexString(msg.what)}, messageName: $messageName")

            if(messageName != null) {
                when(messageName) {
                    MessageType.CH_NOTIFY_DATA_MSG -> {
                        // The cast holds because postNotifyData is the only sender of this id in
                        // this class.
                        dispatchNotifyData(msg.obj as NotifyDataEvent)
                        return
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    private enum class MessageType(val messageId: Int)  {
        CH_NOTIFY_DATA_MSG(0x1910_0701);

        companion object {
            fun fromMessageId(id: Int): MessageType? {
                // Scans the enum values in order and returns the first match, or null when no
                // entry has this id.
                MessageType.values().forEach {
                    if(it.messageId == id) return it
                }
                return null
            }
        }

    }
    /**
     * The lazy registry lookup in this class resolves through CcuHelper.getSecondaryKoin.
     */
    override fun getKoin(): Koin = CcuHelper.getSecondaryKoin()
}
