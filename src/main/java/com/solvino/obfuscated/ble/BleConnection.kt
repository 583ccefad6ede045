/*
 * Keeps one Bluetooth LE GATT link to the device at a fixed address and runs it as a
 * message-driven state machine. GATT callbacks, which may arrive on any thread, only post
 * ConnectionMessage values to ConnectionHandler, so every state change and every listener dispatch
 * happens one at a time on this connection's own HandlerThread. Commands that touch BluetoothGatt
 * go to GattHandler as GattCommand values and run on the main looper. The normal path is connect,
 * discover services, build characteristic handlers from GattProfile, run ServiceInitializer, then
 * poll RSSI. Teardown is close, then destroy, each delayed one second.
 */
package com.solvino.obfuscated.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import timber.log.Timber
import java.util.UUID

/**
 * Construction alone starts the connection, because the init block posts START_CONNECT_MSG. The
 * two handler types are inner classes, so they reach this object's gatt, status and listener lists
 * directly.
 */
class BleConnection(applicationContext: Context, bleAddress: String, settings: GattProfile) :
    BleConnectionManager()
    , ScooterTask {

    private val context: Context
    private val macAddress: String
    val settings: GattProfile
    /**
     * Null when the system has no BluetoothManager or adapter; CONNECT_GATT then leaves gatt null,
     * and every later GATT command does nothing.
     */
    private val device: BluetoothDevice?
    private lateinit var connectionHandler: ConnectionHandler
    /**
     * Bound to the main looper, so every BluetoothGatt call made here runs on the main thread, in
     * the order the commands were posted.
     */
    private lateinit var gattHandler: GattHandler
    /**
     * Shares handlerThread's looper with connectionHandler, so quitting that thread in DESTROY_MSG
     * stops this handler too.
     */
    lateinit var internalHandler: BleConnectionManager.InternalHandler

    /**
     * Set by CONNECT_GATT and cleared by CLOSE_GATT, both on the main looper; null before
     * connecting and after closing, which turns every gatt?. call into a no-op.
     */
    private var gatt: BluetoothGatt? = null

    val handlerThread: HandlerThread
    /**
     * Gets each discovered service's handlers appended in ON_SERVICE_DISCOVERED_MSG and is never
     * cleared here; ServiceInitializer receives this same list.
     */
    private val tasks: MutableList<BleCharacteristicHandler> = mutableListOf()
    /**
     * Null until the first notifyStatusChanged call; isConnectedState treats null as not
     * connected.
     */
    private var status: BleConnectionState? = null
    private lateinit var serviceInitializer: ServiceInitializer
    /**
     * Milliseconds between RSSI polls. A service whose profile gives a read period overrides it,
     * and the last such service in discovery order wins.
     */
    var rssiInterval = 2000L
    private var mtu = 0

    companion object {
        /**
         * Stores the new state before calling any listener, so a listener that calls
         * isConnectedState already sees the new value. Each listener receives the MAC address,
         * which lets one listener serve several connections.
         */
        fun notifyStatusChanged(
            connection: BleConnection,
            status: BleConnectionState
        ) =  connection.run {
            this.status = status
            for (listener in connection.statusChangeListeners) {
                listener.onStateChanged(macAddress, status)
            }
        }

        /**
         * Maps the state to a yes or no answer. Everything from GATT_CONNECTED through
         * SERVICE_INITIATED counts as connected. A null status gives false through the elvis
         * operator. For example, after a connect error the state is DISCONNECTED, so
         * DISCONNECT_CONNECTION_MSG skips the GATT disconnect and only schedules the close.
         */
        fun isConnectedState(connection: BleConnection): Boolean = connection.status?.let {
            when(it){
                BleConnectionState.GATT_CONNECTING,
                BleConnectionState.DISCONNECTED,
                BleConnectionState.CLOSED -> false
                BleConnectionState.GATT_CONNECTED,
                BleConnectionState.SERVICE_DISCOVERING,
                BleConnectionState.SERVICE_DISCOVERED,
                BleConnectionState.SERVICE_INITIATING,
                BleConnectionState.SERVICE_INITIATED -> true
        }}?:false

        fun getConnectionHandler(connection: BleConnection): ConnectionHandler = connection.connectionHandler
    }

    /**
     * Each override turns a framework callback into a ConnectionMessage, carrying any payload in
     * obj. None of them changes state directly, so all callback results are handled in order on
     * handlerThread, together with commands posted by the rest of the class.
     */
    private val gattCallback: BluetoothGattCallback =
        object : BluetoothGattCallback() {
            // Only logs the new MTU; no message is posted, so the state machine never learns of
            // it.
            override fun onMtuChanged(
                gatt: BluetoothGatt,
                mtu: Int,
                status: Int
            ) {
                super.onMtuChanged(gatt, mtu, status)
                Timber.d(" -> gattCallback onMtuChanged: $mtu")
            }

            override fun onConnectionStateChange(
                gatt: BluetoothGatt,
                status: Int,
                newState: Int
            ) {
                super.onConnectionStateChange(gatt, status, newState)
                Timber.v(" -> gattCallback onConnectionStateChange")

                // Any non-success status is treated as a connect error, whatever newState says,
                // and leads to the delayed close sequence.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.i(" -> gattCallback, connectStatus: ${this@BleConnection.status}, (address: ${gatt.device.address}) fail: $status")
                    connectionHandler.sendEmptyMessage(ConnectionMessage.ON_GATT_CONNECT_ERROR_MSG.messageId)
                    return
                }
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        Timber.d(" -> gattCallback Connected, (address: ${gatt.device.address})")
                        connectionHandler.sendEmptyMessage(ConnectionMessage.ON_GATT_CONNECTED_MSG.messageId)
                        return
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        Timber.d(" -> gattCallback Disconnected, (address: ${gatt.device.address})")
                        connectionHandler.sendEmptyMessage(ConnectionMessage.ON_GATT_DISCONNECTED_MSG.messageId)
                        return
                    }
                    else -> {
                        Timber.i(" -> gattCallback !!Unhandled!! onConnectionStateChange ( ${gatt.device.address}) $status, $newState")
                        return
                    }

                }
            }

            override fun onServicesDiscovered(
                gatt: BluetoothGatt,
                status: Int
            ) {
                super.onServicesDiscovered(gatt, status)
                Timber.v(" -> gattCallback onServicesDiscovered")
                // A failed discovery posts the generic GATT error message rather than a discovery
                // message, so the state stays at SERVICE_DISCOVERING.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    connectionHandler.sendEmptyMessage(ConnectionMessage.ON_GATT_ERROR_MSG.messageId)
                    return
                }
                // The BluetoothGatt object travels in obj so the connection thread can walk its
                // services without touching the gatt field, which belongs to the main looper.
                val message = connectionHandler.obtainMessage(
                        ConnectionMessage.ON_SERVICE_DISCOVERED_MSG.messageId,
                        gatt
                    )
                connectionHandler.sendMessage(message)
            }

            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                super.onCharacteristicRead(gatt, characteristic, status)
                Timber.v(" -> gattCallback onCharacteristicRead")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    // The failed characteristic's UUID travels in obj so a handler can tell which
                    // read failed.
                    val message = connectionHandler.obtainMessage(
                        ConnectionMessage.ON_CH_READ_ERROR_MSG.messageId,
                        BluetoothGatt.GATT_SUCCESS,
                        BluetoothGatt.GATT_SUCCESS,
                        characteristic.uuid
                    )
                    connectionHandler.sendMessage(message)
                    return
                }
                val message = connectionHandler.obtainMessage(ConnectionMessage.ON_CH_READ_MSG.messageId)
                message.obj = CharacteristicReadEvent(
                        characteristic.uuid,
                        status,
                        characteristic.value
                    )
                connectionHandler.sendMessage(message)
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                super.onCharacteristicWrite(gatt, characteristic, status)
                Timber.v(" -> gattCallback onCharacteristicWrite")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    val message = connectionHandler.obtainMessage(
                        ConnectionMessage.ON_CH_WRITE_ERROR_MSG.messageId,
                        BluetoothGatt.GATT_SUCCESS,
                        BluetoothGatt.GATT_SUCCESS,
                        characteristic.uuid
                    )
                    connectionHandler.sendMessage(message)
                    return
                }
                val message = connectionHandler.obtainMessage(ConnectionMessage.ON_CH_WRITE_MSG.messageId)
                // A successful write event carries only the UUID and status, with no value.
                message.obj = CharacteristicWriteEvent(
                        characteristic.uuid,
                        status
                    )
                connectionHandler.sendMessage(message)
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic
            ) {
                // Notifications have no status, so every change is forwarded.
                super.onCharacteristicChanged(gatt, characteristic)
                Timber.v(" -> gattCallback onCharacteristicChanged")
                val message = connectionHandler.obtainMessage(ConnectionMessage.ON_CH_CHANGED_MSG.messageId)
                message.obj = CharacteristicChangedEvent(
                        characteristic.uuid,
                        characteristic.value
                    )
                connectionHandler.sendMessage(message)
            }

            override fun onDescriptorRead(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                super.onDescriptorRead(gatt, descriptor, status)
                Timber.d(" -> gattCallback onDescriptorRead")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    connectionHandler.sendEmptyMessage(ConnectionMessage.ON_GATT_ERROR_MSG.messageId)
                    return
                }
                val message = connectionHandler.obtainMessage(ConnectionMessage.ON_DES_READ_MSG.messageId)
                // The event is keyed by the owning characteristic's UUID, not the descriptor's
                // UUID.
                message.obj = DescriptorReadEvent(
                        descriptor.characteristic.uuid,
                        status,
                        descriptor.value
                    )
                connectionHandler.sendMessage(message)
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                super.onDescriptorWrite(gatt, descriptor, status)
                Timber.d(" -> gattCallback onDescriptorWrite")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    connectionHandler.sendEmptyMessage(ConnectionMessage.ON_GATT_ERROR_MSG.messageId)
                    return
                }
                val message = connectionHandler.obtainMessage(ConnectionMessage.ON_DES_WRITE_MSG.messageId)
                message.obj = DescriptorWriteEvent(
                        descriptor.characteristic.uuid,
                        status,
                        descriptor.value
                    )
                connectionHandler.sendMessage(message)
            }

            override fun onReliableWriteCompleted(
                gatt: BluetoothGatt,
                status: Int
            ) {
                super.onReliableWriteCompleted(gatt, status)
                Timber.v(" -> gattCallback onReliableWriteCompleted")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    connectionHandler.sendEmptyMessage(ConnectionMessage.ON_RELIABLE_WRITE_ERROR_MSG.messageId)
                    return
                }
                connectionHandler.sendEmptyMessage(ConnectionMessage.ON_RELIABLE_WRITE_MSG.messageId)
            }

            override fun onReadRemoteRssi(
                gatt: BluetoothGatt,
                rssi: Int,
                status: Int
            ) {
                super.onReadRemoteRssi(gatt, rssi, status)
                Timber.v(" -> gattCallback onReadRemoteRssi: $rssi")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e(" -> gattCallback status fail: $status")
                    connectionHandler.sendEmptyMessage(ConnectionMessage.ON_RSSI_READ_ERROR_MSG.messageId)
                    return
                }
                // A successful read leads to ON_RSSI_READ_MSG, which dispatches the event and
                // schedules the next poll. The failure path also reschedules, so a single failed
                // read does not end polling.
                val message = connectionHandler.obtainMessage(ConnectionMessage.ON_RSSI_READ_MSG.messageId)
                // The event carries this connection's MAC address so RSSI listeners can tell
                // devices apart.
                message.obj = RssiReadEvent(macAddress, status, rssi)
                connectionHandler.sendMessage(message)
            }

        }

    init {
        context = applicationContext
        this.macAddress = bleAddress
        this.settings = settings
        // A random UUID suffix gives each connection's thread a distinct name.
        handlerThread = HandlerThread("n9" + UUID.randomUUID())
        // The cast allows null, so a missing Bluetooth service carries through the safe calls and
        // leaves device null instead of throwing.
        val bluetoothManager = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val bluetoothAdapter = bluetoothManager?.adapter
        device = bluetoothAdapter?.getRemoteDevice(bleAddress)

        // The thread must be started before its looper is read; otherwise looper can be null and
        // the handlers below could not be built.
        handlerThread.start()
        connectionHandler = ConnectionHandler(
            handlerThread.looper
        )
        gattHandler = GattHandler(
            Looper.getMainLooper()
        )

        internalHandler = InternalHandler(
            handlerThread.looper
        )
        // Posting the first state instead of calling it directly keeps even the GATT_CONNECTING
        // notification on handlerThread, in line with every later transition.
        val message = connectionHandler.obtainMessage(BleConnection.ConnectionMessage.START_CONNECT_MSG.messageId)
        connectionHandler.sendMessage(message)


    }

    /**
     * Exposes the handler that shares the connection thread, for code that works with this object
     * through BleConnectionManager.
     */
    override val handler: BleConnectionManager.InternalHandler
        get() = internalHandler



    /**
     * Hops to the main-looper GattHandler. The characteristic's value must already be set, because
     * CH_WRITE logs it and passes the same object to BluetoothGatt.
     */
    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic) {
        val message = gattHandler.obtainMessage(
            BleConnection.GattCommand.CH_WRITE.messageId,
            characteristic
        )
        gattHandler.sendMessage(message)
    }


    override fun readCharacteristic(characteristic: BluetoothGattCharacteristic) {
        val message = gattHandler.obtainMessage(
            BleConnection.GattCommand.CH_READ.messageId,
            characteristic
        )
        gattHandler.sendMessage(message)
    }



    /**
     * The enabled flag travels in arg1 as 1 or 0, and SET_CH_NOTIFICATION reads it back as arg1 >
     * 0.
     */
    override fun setCharacteristicNotification(
        characteristic: BluetoothGattCharacteristic,
        enabled: Boolean
    ) {
        val message = gattHandler.obtainMessage(
            BleConnection.GattCommand.SET_CH_NOTIFICATION.messageId,
            characteristic
        )
        message.arg1 = if (enabled) 1 else 0
        gattHandler.sendMessage(message)
    }

    /**
     * At most one READ_RSSI stays queued: a second call while one is pending does nothing, so
     * overlapping success, error and retry paths cannot multiply polls. Whether any RSSI listener
     * exists is captured now, at scheduling time, not when the command runs.
     */
    fun scheduleRssiRead(delayMillis: Long) {
        if (!gattHandler.hasMessages(BleConnection.GattCommand.READ_RSSI.messageId)) {
            val message = gattHandler.obtainMessage(
                BleConnection.GattCommand.READ_RSSI.messageId,
                !rssiReadListeners.isEmpty()
            )
            gattHandler.sendMessageDelayed(message, delayMillis)
        }
    }

    override fun writeDescriptor(descriptor: BluetoothGattDescriptor) {
        val message = gattHandler.obtainMessage(
            BleConnection.GattCommand.DES_WRITE.messageId,
            descriptor
        )
        gattHandler.sendMessage(message)
    }

    /**
     * Re-posts onto the connection thread so notify data is dispatched in order with GATT events
     * instead of on the caller's thread.
     */
    override fun sendNotifyData(event: NotifyDataEvent) {
        val message = connectionHandler.obtainMessage(ConnectionMessage.ON_NEW_BLE_NOTIFY_DATA_MSG.messageId,event)
        connectionHandler.sendMessage(message)
    }

    override fun sendTaskChWrite(task: CharacteristicWriteTask) {
        val message = connectionHandler.obtainMessage(ConnectionMessage.ON_NEW_CH_WRITE_TASK_MSG.messageId,task)
        connectionHandler.sendMessage(message)
    }




    /**
     * The message ids are distinct, and none of them equals a GattCommand id, so lookup.find maps
     * each what value back to exactly one entry.
     */
    enum class ConnectionMessage(val messageId: Int) {
        START_CONNECT_MSG(0x19091001),
        ON_GATT_CONNECTED_MSG(0x19091002),
        ON_GATT_CONNECT_ERROR_MSG(0x19091003),
        ON_GATT_DISCONNECTED_MSG(0x19091004),
        ON_GATT_ERROR_MSG(0x19091005),
        ON_SERVICE_DISCOVERED_MSG(0x19091006),
        ON_CH_READ_MSG(0x19091007),
        ON_CH_READ_ERROR_MSG(0x19091008),
        ON_CH_WRITE_MSG(0x19091009),
        ON_CH_WRITE_ERROR_MSG(0x1909100A),
        ON_CH_CHANGED_MSG(0x1909100B),
        ON_DES_READ_MSG(0x1909100C),
        ON_DES_WRITE_MSG(0x1909100D),
        ON_RELIABLE_WRITE_MSG(0x1909100E),
        ON_RELIABLE_WRITE_ERROR_MSG(0x1909100F),
        ON_RSSI_READ_MSG(0x19091010),
        ON_RSSI_READ_ERROR_MSG(0x19091011),
        ON_SERVICES_INIT_SUCCESS_MSG(0x19091012),
        ON_SERVICES_INIT_ERROR_MSG(0x19091013),
        ON_NEW_BLE_NOTIFY_DATA_MSG(0x19091014),
        ON_NEW_CH_WRITE_TASK_MSG(0x19091015),
        DISCONNECT_CONNECTION_MSG(0x19091016),
        CLOSE_CONNECT_MSG(0x19091017),
        DESTROY_MSG(0x19091018),
        ON_NEW_CH_READ_TASK_MSG(0x19091019);

        class ConnectionMessageLookup {
            /**
             * Linear scan over all entries; an unknown id returns null, and the handler then
             * passes the message to the base Handler.
             */
            fun find(value: Int): ConnectionMessage? {
                for (element in ConnectionMessage.values()) {
                    if (element.messageId == value) {
                        return element
                    }
                }
                // Not found
                return null
            }
        }

        companion object {
            val lookup = ConnectionMessageLookup()
        }
    }

    /**
     * Commands for GattHandler, each of which touches BluetoothGatt on the main looper.
     */
    enum class GattCommand(val messageId: Int) {
        CONNECT_GATT(0x19092301),
        DISCOVER_SERVICE(0x19092302),
        CH_WRITE(0x19092303),
        SET_CH_NOTIFICATION(0x19092304),
        DES_WRITE(0x19092305),
        READ_RSSI(0x19092306),
        DISCONNECT_GATT(0x19092307),
        CLOSE_GATT(0x19092308),
        CH_READ(0x19092309);

        class GattCommandLookup {
            fun find(value: Int): GattCommand? {
                for (element in values()) {
                    if (element.messageId == value) {
                        return element
                    }
                }
                // Not found
                return null
            }
        }

        companion object {
            val lookup = GattCommandLookup()
        }
    }

    inner class ConnectionHandler(looper: Looper) :
        Handler(looper) {
        /**
         * Messages for one connection are handled strictly one after another here, so status,
         * tasks, mtu and rssiInterval are changed by one thread only.
         */
        override fun handleMessage(msg: Message) {
            val messageName =
                BleConnection.ConnectionMessage.lookup.find(msg.what)
            Timber.v( "BLEConnectionHandler handle message: ${Integer.toHexString(msg.what)}, messageName: $messageName")
            messageName?.let {message ->
                when (message) {
                    BleConnection.ConnectionMessage.START_CONNECT_MSG -> {
                        // Notifies GATT_CONNECTING before asking the main looper to connect.
                        notifyStatusChanged(
                            connection = this@BleConnection,
                            status = BleConnectionState.GATT_CONNECTING
                        )
                        val message = gattHandler.obtainMessage(
                            BleConnection.GattCommand.CONNECT_GATT.messageId
                        )
                        gattHandler.sendMessage(message)
                    }
                    BleConnection.ConnectionMessage.ON_GATT_CONNECT_ERROR_MSG -> {
                        notifyStatusChanged( this@BleConnection, BleConnectionState.DISCONNECTED)
                        // Checking for a queued close means that repeated errors or disconnects
                        // within the one-second window schedule only one CLOSE_CONNECT_MSG.
                        if (!hasMessages(
                                BleConnection.ConnectionMessage.CLOSE_CONNECT_MSG.messageId)
                        ) {
                            sendMessageDelayed(
                                obtainMessage(ConnectionMessage.CLOSE_CONNECT_MSG.messageId),
                                1000L
                            )
                        }
                    }
                    BleConnection.ConnectionMessage.ON_GATT_DISCONNECTED_MSG -> {
                        notifyStatusChanged( this@BleConnection, BleConnectionState.DISCONNECTED)
                        if (!hasMessages(BleConnection.ConnectionMessage.CLOSE_CONNECT_MSG.messageId)) {
                            sendMessageDelayed(
                                obtainMessage(ConnectionMessage.CLOSE_CONNECT_MSG.messageId),
                                1000L
                            )
                        }
                    }
                    BleConnection.ConnectionMessage.ON_GATT_CONNECTED_MSG -> {
                        // Discovery is requested before SERVICE_DISCOVERING is announced. The
                        // discovery result comes back as a new message on this same queue, which
                        // cannot run until this one finishes, so listeners still see
                        // SERVICE_DISCOVERING before SERVICE_DISCOVERED.
                        notifyStatusChanged( this@BleConnection, BleConnectionState.GATT_CONNECTED)
                        val message = gattHandler.obtainMessage(
                            BleConnection.GattCommand.DISCOVER_SERVICE.messageId
                        )
                        gattHandler.sendMessage(message)
                        notifyStatusChanged(
                            this@BleConnection, BleConnectionState.SERVICE_DISCOVERING
                        )
                    }
                    BleConnection.ConnectionMessage.ON_SERVICE_DISCOVERED_MSG -> {
                        notifyStatusChanged( this@BleConnection, BleConnectionState.SERVICE_DISCOVERED)
                        val gatt = msg.obj as BluetoothGatt
                        // For each service, the profile's notify, write and read UUID lists each
                        // produce one handler per UUID. A service the profile gives no UUIDs adds
                        // nothing to tasks.
                        for (service in gatt.services) {
                            // Collect the characteristic handlers configured for this service
                            val characteristicHandlers = ArrayList<BleCharacteristicHandler>()
                            for (uuid in settings.getNotifyCharacteristicUuids(service.uuid)) {
                                characteristicHandlers.add(CharacteristicNotifier(this@BleConnection, service, uuid))
                            }
                            for (uuid in settings.getWriteCharacteristicUuids(service.uuid)) {
                                characteristicHandlers.add(CharacteristicWriter(this@BleConnection, service, uuid))
                            }
                            for (uuid in settings.getReadCharacteristicUuids(service.uuid)) {
                                characteristicHandlers.add(CharacteristicReadHandler(this@BleConnection, service, uuid))
                            }
                            tasks.addAll(characteristicHandlers)
                            // A service that defines an MTU overwrites the value from earlier
                            // services, so the last one in gatt.services order wins; rssiInterval
                            // below follows the same rule.
                            settings.getMtuSize(service.uuid)
                                ?.let { bleMtu ->
                                    mtu = bleMtu
                                    Timber.d( "set bleMtu to $bleMtu for service uuid: ${service.uuid}")
                                }
                            settings.getReadRssiPeriod(service.uuid)
                                ?.let {  rssiTime ->
                                    rssiInterval = rssiTime
                                    Timber.d( "set rssi to $rssiInterval for service uuid: ${service.uuid}")
                                }
                        }
                        // A new initializer is built over the whole accumulated tasks list, and
                        // initialization starts by posting START_INIT_MSG to its own handler.
                        serviceInitializer =
                            ServiceInitializer(this@BleConnection, tasks,
                                this@BleConnection
                            )
                        serviceInitializer.handler
                            .sendEmptyMessage(ServiceInitializer.MessageType.START_INIT_MSG.messageId)
                        notifyStatusChanged(
                            connection = this@BleConnection, BleConnectionState.SERVICE_INITIATING
                        )
                    }
                    BleConnection.ConnectionMessage.ON_SERVICES_INIT_ERROR_MSG -> {
                    }
                    // Once services are set up, RSSI polling starts at once with a zero delay;
                    // later polls wait rssiInterval between them.
                    BleConnection.ConnectionMessage.ON_SERVICES_INIT_SUCCESS_MSG -> {
                        notifyStatusChanged(
                            this@BleConnection, BleConnectionState.SERVICE_INITIATED
                        )
                        scheduleRssiRead(0)
                    }
                    BleConnection.ConnectionMessage.ON_CH_READ_MSG -> {
                        this@BleConnection.dispatchChReadEvent(msg.obj as CharacteristicReadEvent)
                    }
                    BleConnection.ConnectionMessage.ON_CH_READ_ERROR_MSG -> {
                    }
                    BleConnection.ConnectionMessage.ON_CH_WRITE_MSG -> {
                        this@BleConnection.dispatchChWriteEvent(msg.obj as CharacteristicWriteEvent)
                    }
                    BleConnection.ConnectionMessage.ON_CH_WRITE_ERROR_MSG -> {
                    }
                    BleConnection.ConnectionMessage.ON_CH_CHANGED_MSG -> {
                        this@BleConnection.dispatchChChangedEvent(msg.obj as CharacteristicChangedEvent)
                    }
                    BleConnection.ConnectionMessage.ON_DES_READ_MSG -> {
                    }
                    BleConnection.ConnectionMessage.ON_DES_WRITE_MSG -> {
                        this@BleConnection.dispatchDesWriteEvent(msg.obj as DescriptorWriteEvent)
                    }
                    BleConnection.ConnectionMessage.ON_RELIABLE_WRITE_MSG -> {
                    }
                    BleConnection.ConnectionMessage.ON_RELIABLE_WRITE_ERROR_MSG -> {
                    }
                    BleConnection.ConnectionMessage.ON_RSSI_READ_MSG -> {
                        this@BleConnection.dispatchRssiReadEvent(msg.obj as RssiReadEvent)
                        // Each completed read, successful or not, schedules the next one. A read then happens about
                        // once per rssiInterval (2000 ms by default) plus the read's own latency.
                        scheduleRssiRead(rssiInterval)
                    }
                    // A failed read still schedules the next one, so polling keeps its rhythm
                    // after errors.
                    BleConnection.ConnectionMessage.ON_RSSI_READ_ERROR_MSG -> {
                        scheduleRssiRead(rssiInterval)
                    }
                    BleConnection.ConnectionMessage.ON_GATT_ERROR_MSG -> {
                    }
                    BleConnection.ConnectionMessage.ON_NEW_BLE_NOTIFY_DATA_MSG -> {
                        this@BleConnection.dispatchNotifyDataEvent(msg.obj as NotifyDataEvent)
                    }
                    BleConnection.ConnectionMessage.ON_NEW_CH_WRITE_TASK_MSG -> {
                        this@BleConnection.dispatchTaskChWriteEvent(msg.obj as CharacteristicWriteTask)
                    }
                    // The GATT disconnect is sent only while the state counts as connected, but
                    // the close is always scheduled. Close then follows about 1000 ms later and
                    // destroy about 1000 ms after that, so CLOSED is reported roughly two seconds
                    // after this message.
                    BleConnection.ConnectionMessage.DISCONNECT_CONNECTION_MSG -> {
                        if (isConnectedState(this@BleConnection)) {
                            val gattMessage = gattHandler.obtainMessage(
                                BleConnection.GattCommand.DISCONNECT_GATT.messageId
                            )
                            gattHandler.sendMessage(gattMessage)
                        }
                        if (!hasMessages(ConnectionMessage.CLOSE_CONNECT_MSG.messageId)) {
                            sendMessageDelayed(
                                obtainMessage(
                                    BleConnection.ConnectionMessage.CLOSE_CONNECT_MSG.messageId
                                ), 1000L
                            )
                        }
                    }
                    // Closing the GATT also clears GattHandler's queue, which stops any pending
                    // RSSI poll; DESTROY_MSG follows one second later, guarded against duplicates.
                    BleConnection.ConnectionMessage.CLOSE_CONNECT_MSG -> {
                        val gattMessage = gattHandler.obtainMessage(
                            BleConnection.GattCommand.CLOSE_GATT.messageId
                        )
                        gattHandler.sendMessage(gattMessage)

                        if (!hasMessages(
                                BleConnection.ConnectionMessage.DESTROY_MSG.messageId)
                        ) {
                            sendMessageDelayed(
                                obtainMessage(ConnectionMessage.DESTROY_MSG.messageId),
                                1000L
                            )
                        }
                    }
                    BleConnection.ConnectionMessage.DESTROY_MSG -> {
                        // CLOSED is announced before the listener lists are cleared, so status
                        // listeners still receive the final state.
                        notifyStatusChanged( this@BleConnection, BleConnectionState.CLOSED)
                        this@BleConnection.statusChangeListeners.clear()
                        this@BleConnection.chChangedListeners.clear()
                        this@BleConnection.chReadListeners.clear()
                        this@BleConnection.chWriteListeners.clear()
                        this@BleConnection.desWriteListeners.clear()
                        this@BleConnection.taskChWriteListeners.clear()
                        this@BleConnection.taskChReadListeners.clear()
                        this@BleConnection.notifyDataListeners.clear()
                        this@BleConnection.rssiReadListeners.clear()
                        // Clears this handler's pending messages, then quitSafely lets the looper
                        // finish messages already due for internalHandler before the thread ends.
                        // Nothing is handled on this connection's thread afterwards, so this
                        // object cannot reconnect.
                        removeCallbacksAndMessages(null)
                        handlerThread.quitSafely()
                    }
                    ConnectionMessage.ON_NEW_CH_READ_TASK_MSG -> {
                        dispatchTaskChReadEvent(msg.obj as CharacteristicReadTask)
                    }
                }
            } ?: run {
                super.handleMessage(msg)
            }
        }

    }

    inner class GattHandler(looper: Looper) :
        Handler(looper) {
        /**
         * Every branch runs on the main looper and only calls BluetoothGatt or reschedules RSSI.
         * Results come back through gattCallback, never through this method.
         */
        override fun handleMessage(msg: Message) {
            val messageName =
                BleConnection.GattCommand.lookup.find(msg.what)
            Timber.v( "GattMainHandler handle message: ${Integer.toHexString(msg.what)}, messageName: $messageName")

            messageName?.let {
                when (it) {
                    BleConnection.GattCommand.CONNECT_GATT -> {
                        // With autoConnect set to true, the framework connects whenever the device
                        // becomes available instead of trying once; a null device leaves gatt
                        // null.
                        gatt = device?.connectGatt(context, true, gattCallback)
                    }
                    BleConnection.GattCommand.DISCOVER_SERVICE -> {
                        gatt?.discoverServices()
                    }
                    BleConnection.GattCommand.CH_WRITE -> {
                        val characteristic = msg.obj as BluetoothGattCharacteristic
                        Timber.v( "writeCharacteristic: ${
                            characteristic.value.toHexString(0)
                        }")
                        gatt?.writeCharacteristic(msg.obj as BluetoothGattCharacteristic)
                    }
                    BleConnection.GattCommand.SET_CH_NOTIFICATION -> {
                        gatt?.setCharacteristicNotification( msg.obj as BluetoothGattCharacteristic,   msg.arg1 > 0)
                    }
                    BleConnection.GattCommand.DES_WRITE -> {
                        gatt?.writeDescriptor( msg.obj as BluetoothGattDescriptor)
                    }
                    BleConnection.GattCommand.READ_RSSI -> {
                        // When no RSSI listener existed at scheduling time, the read is skipped
                        // but the next poll is still scheduled, so the timer keeps ticking for
                        // listeners added later. If readRemoteRssi returns false, the next poll is
                        // scheduled here. If gatt is null, the comparison is null == false, which
                        // is false, so nothing is rescheduled and polling stops.
                        if ( (msg.obj  as? Boolean) == true ) {
                            if (gatt?.readRemoteRssi() == false) {
                                scheduleRssiRead(rssiInterval)
                            }
                        } else {
                            scheduleRssiRead(rssiInterval)
                        }
                    }
                    BleConnection.GattCommand.DISCONNECT_GATT -> {
                        if (gatt != null) {
                            gatt?.disconnect()
                        } else {
                            Timber.i("bluetoothGatt is null on disconnect")
                        }
                    }
                    // The field is always cleared, even if it was already null, and dropping all
                    // queued commands means no stale write or RSSI poll runs against a closed
                    // GATT.
                    BleConnection.GattCommand.CLOSE_GATT -> {
                        if (gatt != null) {
                            gatt?.close()
                        } else {
                            Timber.i("bluetoothGatt is null on close")
                        }
                        gatt = null
                        removeCallbacksAndMessages(null)
                    }
                    GattCommand.CH_READ -> {
                        Timber.v( "readCharacteristic: ${ (msg.obj as BluetoothGattCharacteristic).uuid}")
                        gatt?.readCharacteristic(msg.obj as BluetoothGattCharacteristic)
                    }
                }
            } ?: run {
                super.handleMessage(msg)
            }
        }
    }


}
