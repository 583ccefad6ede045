package com.solvino.obfuscated.ble

import org.koin.core.Koin
import org.koin.core.inject
import timber.log.Timber

/**
 * Routes each call by BLE address to that scooter's connection, notify handler or command handler.
 * Most work is posted to an Android Handler, so a normal return means the request was queued, not
 * that it was carried out.
 */
open class BleCcuCommander : CcuConnectionManager {

    val ccuBLEConnectionAdapter by inject<CcuConnectionRegistry>()

    override fun getKoin(): Koin = CcuHelper.getSecondaryKoin()

    // Connection
    fun addConnectionListener(bleAddress: String, listener: StateChangeListener): CommandDispatcher {
        // The !! throws NullPointerException when no connection exists for the address, whereas
        // the RSSI and notify methods return false instead. Callers must know the address is
        // connected.
        val ccuBleConnection = ccuBLEConnectionAdapter.getConnectionManager(bleAddress)!!
        ccuBleConnection.addListener(listener)
        // The connection object itself is returned, typed as CommandDispatcher.
        return ccuBleConnection
    }

    fun addRssiReadListener(bleAddress: String, listener: RssiReadListener): Boolean {
        val ccuBleConnection = ccuBLEConnectionAdapter.getConnectionManager(bleAddress)
        // Only a null manager is handled here. The cast below throws ClassCastException if the
        // manager is not a CcuBleConnection.
        if (ccuBleConnection == null) {
            Timber.e("CCUBLEConnection is null, add BLERssiReadListener failed")
            return false
        }

        (ccuBleConnection as CcuBleConnection).listenerRegistry.addRssiReadListener(listener)
        return true
    }

    fun removeRssiReadListener(bleAddress: String, listener: RssiReadListener): Boolean {
        val ccuBleConnection = ccuBLEConnectionAdapter.getConnectionManager(bleAddress)
        if (ccuBleConnection == null) {
            Timber.e("CCUBLEConnection is null, remove BLERssiReadListener failed")
            return false
        }

        (ccuBleConnection as CcuBleConnection).listenerRegistry.removeRssiReadListener(listener)
        return true
    }

    /**
     * Post a disconnect request to the connection handler of the scooter.
     * Throws if there is no connection for the given address.
     *
     * @param bleAddress ble address of the scooter
     */
    fun disconnect(bleAddress: String) {
        // Throws when the address has no connection or the manager is not a CcuBleConnection. The
        // BleConnection cast can also fail.
        val bleConnection =
            (ccuBLEConnectionAdapter.getConnectionManager(bleAddress)!! as CcuBleConnection).listenerRegistry as BleConnection
        val msg = BleConnection.getConnectionHandler(bleConnection).obtainMessage(BleConnection.ConnectionMessage.DISCONNECT_CONNECTION_MSG.messageId)
        // The disconnect runs later on the handler's thread, so the link may still be up when this
        // returns.
        BleConnection.getConnectionHandler(bleConnection).sendMessage(msg)
    }

    // Notify
    /**
     * Add a CCU notify listener for the scooter.
     *
     * @param bleAddress ble address of the scooter
     * @param listener ccu notify command listener
     * @return true if the request was posted, otherwise false.
     */
    fun addCcuNotifyListener(bleAddress: String, listener: CcuNotifyListener): Boolean {
        // True only means the request was queued. The listener is added when the handler processes
        // the message. Messages on one Handler are processed in send order, so an add followed by
        // a remove for the same address keeps that order.
        val ccuNotifyHandler = ccuBLEConnectionAdapter.getNotifyHandler(bleAddress)
        if (ccuNotifyHandler == null) {
            Timber.i("notifyHandler is null, add listener failed")
            return false
        }

        val msg = ccuNotifyHandler.internalHandler.obtainMessage(
            CcuNotifyHandler.MessageId.ADD_LISTENER_CCU_NOTIFY_COMMAND.messageId,
            listener
        )
        ccuNotifyHandler.internalHandler.sendMessage(msg)
        return true
    }

    /**
     * Add a CCU status notify listener for the scooter.
     *
     * @param bleAddress ble address of the scooter
     * @param listener ccu status notify command listener
     * @return true if the request was posted, otherwise false.
     */
    fun addCcuStatusNotifyListener(
        bleAddress: String,
        listener: CcuStatusNotifyListener
    ): Boolean {
        val ccuNotifyHandler = ccuBLEConnectionAdapter.getNotifyHandler(bleAddress)
        if (ccuNotifyHandler == null) {
            Timber.i("notifyHandler is null, add listener failed")
            return false
        }

        val msg = ccuNotifyHandler.internalHandler.obtainMessage(
            CcuNotifyHandler.MessageId.ADD_LISTENER_CCU_STATUS_NOTIFY_COMMAND.messageId,
            listener
        )
        ccuNotifyHandler.internalHandler.sendMessage(msg)
        return true
    }

    /**
     * Remove a CCU notify listener from the scooter.
     *
     * @param bleAddress ble address of the scooter
     * @param listener ccu notify command listener
     * @return true if the request was posted, otherwise false.
     */
    fun removeCcuNotifyListener(bleAddress: String, listener: CcuNotifyListener): Boolean {
        val ccuNotifyHandler = ccuBLEConnectionAdapter.getNotifyHandler(bleAddress)
        if (ccuNotifyHandler == null) {
            Timber.i("notifyHandler is null, remove listener failed")
            return false
        }

        val msg = ccuNotifyHandler.internalHandler.obtainMessage(
            CcuNotifyHandler.MessageId.REMOVE_LISTENER_CCU_NOTIFY_COMMAND.messageId,
            listener
        )
        ccuNotifyHandler.internalHandler.sendMessage(msg)
        return true
    }

    /**
     * Remove a CCU status notify listener from the scooter.
     *
     * @param bleAddress ble address of the scooter
     * @param listener ccu status notify command listener
     * @return true if the request was posted, otherwise false.
     */
    fun removeCcuStatusNotifyListener(
        bleAddress: String,
        listener: CcuStatusNotifyListener
    ): Boolean {
        val ccuNotifyHandler = ccuBLEConnectionAdapter.getNotifyHandler(bleAddress)
        if (ccuNotifyHandler == null) {
            Timber.i("notifyHandler is null, remove listener failed")
            return false
        }

        val msg = ccuNotifyHandler.internalHandler.obtainMessage(
            CcuNotifyHandler.MessageId.REMOVE_LISTENER_CCU_STATUS_NOTIFY_COMMAND.messageId,
            listener
        )
        ccuNotifyHandler.internalHandler.sendMessage(msg)
        return true
    }

    // Command
    /**
     * Send a scooter control command to the device.
     *
     * @param bleAddress ble address of the scooter
     * @param controlType control type
     * @param uiAction required action
     * @param dutyHighInMs control duration for duty high in ms
     * @param dutyLowInMs control duration for duty low in ms
     * @param callback completion callback to check the command write status.
     */
    fun sendScooterControl(
        bleAddress: String,
        controlType: ControlFlag,
        uiAction: ControlAction,
        dutyHighInMs: Long,
        dutyLowInMs: Long,
        callback: CommandCallback?
    ) {
        // The action is validated before the handler lookup. An unsupported type and action pair
        // therefore reports RSP_INVALID_CMD_PARAM even when the scooter is not connected.
        val action = ControlActionCode.findByControlAndAction(controlType, uiAction)
        if (action == null) {
            Timber.i("not support UIControlAction: $uiAction for ControlType: $controlType")
            // Early failures call the callback synchronously on the caller's thread, before this
            // method returns. Successful replies come later from the command handler. Callbacks
            // must cope with both.
            callback?.onReply(
                -1,
                CommandCode.L3_SCOOTER_CONTROL_REQUEST,
                ResponseCode.RSP_INVALID_CMD_PARAM,
                null
            )
            return
        }

        // A missing command handler is reported as OUTPUT_FAIL. This is the same code every
        // command method uses when the address has no handler.
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            Timber.i("commandHandler is null, can't do the control")
            callback?.onReply(
                -1,
                CommandCode.L3_SCOOTER_CONTROL_REQUEST,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        // The duty durations are passed on as given. Nothing here checks their range or sign.
        val scooterControlReq =
            ScooterControlRequestStruct(controlType, action, dutyHighInMs, dutyLowInMs)
        // The message id tells the handler how to read the payload. Each id must stay paired with
        // its payload type: ScooterControlCommand, ChangeSettingsCommand, UnpairedRequest,
        // ReadSettingDataRequest, GetDeviceCapabilityRequest, BatteryInfoRequest or OobAuthCommand.
        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.SEND_SCOOTER_CONTROL_STATUS.messageId,
            ScooterControlCommand(CommandCode.L3_SCOOTER_CONTROL_REQUEST, callback, scooterControlReq)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

    /**
     * Send the changed settings to the device.
     *
     * @param bleAddress ble address of the scooter
     * @param changeSettingsRequest settings to write
     * @param callback completion callback to check the command write status.
     */
    fun changeSettings(
        bleAddress: String,
        changeSettingsRequest: UserConfigCommand,
        callback: CommandCallback?
    ) {
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            Timber.i("commandHandler is null, can't do the control")
            callback?.onReply(
                -1,
                CommandCode.L3_CHANGE_SETTINGS,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        // The settings object travels in the message by reference. If it is changed after this
        // call, the handler may see the changes.
        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.CHANGE_SETTINGS.messageId,
            ChangeSettingsCommand(CommandCode.L3_CHANGE_SETTINGS, callback, changeSettingsRequest)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

    /**
     * Unpair from the device.
     *
     * @param bleAddress ble address of the scooter
     * @param callback completion callback to check the command write status.
     */
    fun unpair(bleAddress: String, callback: CommandCallback?) {
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            Timber.i("commandHandler is null, can't do the control")
            callback?.onReply(
                -1,
                CommandCode.L3_UNPAIRED,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        // Unpair posts only a command id and callback. No payload object is attached.
        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.UNPAIRED.messageId,
            UnpairedRequest(CommandCode.L3_UNPAIRED, callback)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

    /**
     * Read the setting data from the device.
     *
     * @param bleAddress ble address of the scooter
     * @param callback completion callback to check the command result.
     */
    fun readSettingData(bleAddress: String, callback: CommandCallback?) {
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            Timber.i("commandHandler is null, can't do the control")
            callback?.onReply(
                -1,
                CommandCode.L3_READ_SETTING_DATA,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.READ_SETTING_DATA.messageId,
            ReadSettingDataRequest(CommandCode.L3_READ_SETTING_DATA, callback)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

    /**
     * Get capability data from the device.
     *
     * @param bleAddress ble address of the scooter
     * @param callback completion callback to check the command result.
     */
    fun getDeviceCapability(bleAddress: String, callback: CommandCallback?) {
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            Timber.i("commandHandler is null, can't do the control")
            callback?.onReply(
                -1,
                CommandCode.L3_GET_DEVICE_CAPABILITY,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.GET_DEVICE_CAPABILITY.messageId,
            GetDeviceCapabilityRequest(CommandCode.L3_GET_DEVICE_CAPABILITY, callback)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

    /**
     * Get battery information from the device.
     *
     * @param bleAddress ble address of the scooter
     * @param callback completion callback to check the command result.
     */
    fun getDeviceBatteryInfo(bleAddress: String, callback: CommandCallback?) {
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            Timber.i("commandHandler is null, can't do the control")
            callback?.onReply(
                -1,
                CommandCode.L3_GET_DEVICE_BATTERY_INFO,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.GET_DEVICE_BATTERY_INFO.messageId,
            BatteryInfoRequest(CommandCode.L3_GET_DEVICE_BATTERY_INFO, callback)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

    /**
     * Send the OOB authentication request to the scooter.
     *
     * @param bleAddress ble address of the scooter
     * @param oobAuthRequest OOB authentication request
     * @param callback completion callback to check the command write status.
     */
    fun sendOobAuth(bleAddress: String, oobAuthRequest: OobAuthInfo, callback: CommandCallback?) {
        // Unlike the other command methods, this failure path writes no log line. The only signal
        // is the OUTPUT_FAIL reply.
        val ccuCommandHandler = ccuBLEConnectionAdapter.getCommandHandler(bleAddress)
        if (ccuCommandHandler == null) {
            callback?.onReply(
                -1,
                CommandCode.L3_OOB_AUTH,
                ResponseCode.OUTPUT_FAIL,
                null
            )
            return
        }

        val msg = ccuCommandHandler.handler.obtainMessage(
            CcuBleCommandManager.CcuBleMessageId.OOB_AUTH.messageId,
            OobAuthCommand(CommandCode.L3_OOB_AUTH, callback, oobAuthRequest)
        )
        ccuCommandHandler.handler.sendMessage(msg)
    }

}
