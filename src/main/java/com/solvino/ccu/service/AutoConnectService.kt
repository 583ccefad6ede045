/*
 * Runs a foreground Android service that connects to and disconnects from a vehicle over BLE
 * through ServiceLocator. Callers start it through ServiceLauncher.connect or disconnect, which
 * put an action code and a certification into the start intent. onStartCommand promotes the
 * service to the foreground once, then connects or disconnects. BLE state callbacks in
 * onStateChanged and system Bluetooth broadcasts both read the shared bluetoothOn flag: a closed
 * link restarts auto-connect only while it is true, and both the disconnect action and Bluetooth
 * turning off clear it. Later reconnects target the first certification held in the store.
 */
package com.solvino.ccu.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.solvino.ccu.core.R
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.obfuscated.ble.AppComponent
import com.solvino.obfuscated.ble.BleConnectionState
import com.solvino.obfuscated.ble.CcuHelper
import com.solvino.obfuscated.ble.ServiceLocator
import com.solvino.obfuscated.ble.StateChangeListener
import com.solvino.obfuscated.ble.VehicleCertificationStore
import org.koin.core.Koin
import timber.log.Timber

class AutoConnectService : Service(), AppComponent, StateChangeListener {

    /**
     * Makes sure startForeground runs once per connect cycle; the disconnect action resets it
     * together with stopForeground.
     */
    private var isForeground = false
    /**
     * Keeps register and unregister paired, since unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    // The root scope is captured at construction, the store itself is resolved on first use
    private val certificationStore: VehicleCertificationStore by getKoin().rootScope.let { scope ->
        lazy { scope.get<VehicleCertificationStore>() }
    }
    /**
     * Cleared by the disconnect action and by STATE_OFF, and set only by STATE_ON; onStateChanged
     * restarts auto-connect on CLOSED only while it is true.
     */
    var bluetoothOn = true

    /**
     * Both helpers build an explicit intent to this service and use startForegroundService, so on
     * Android O and later the service must call startForeground soon after; onStartCommand does
     * this.
     */
    companion object ServiceLauncher {

        fun connect(context: Context, vehicleCertification: VehicleCertification) {
            val intent = Intent(context, AutoConnectService::class.java)
            // These extra keys must match the strings read in onStartCommand and written in
            // buildNotification's abort intent.
            intent.putExtra("KEY_ACTION", Action.CONNECT_CCU.code)
            intent.putExtra("KEY_VEHICLE_CERTIFICATION", vehicleCertification)
            ContextCompat.startForegroundService(context, intent)
        }

        fun disconnect(context: Context, vehicleCertification: VehicleCertification) {
            val intent = Intent(context, AutoConnectService::class.java)
            intent.putExtra("KEY_ACTION", Action.DISCONNECT_CCU.code)
            intent.putExtra("KEY_VEHICLE_CERTIFICATION", vehicleCertification)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * code is what travels in the intent; INVALID_ACTION's -1 is the default when KEY_ACTION
         * is absent, and it matches neither branch in onStartCommand.
         */
        enum class Action(val code: Int) {
            INVALID_ACTION(-1),
            CONNECT_CCU(0),
            DISCONNECT_CCU(1),
        }
    }

    /**
     * Start-only service: returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Listens for system Bluetooth power broadcasts for the whole life of the service.
        if (!receiverRegistered) {
            registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            receiverRegistered = true
        }
    }

    override fun onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver)
            receiverRegistered = false
        }
        // The receiver is removed before super.onDestroy so it does not outlive the service.
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand() -> isForeground: $isForeground")
        val certification = intent?.getParcelableExtra<VehicleCertification>("KEY_VEHICLE_CERTIFICATION")
        // A null intent, which a sticky restart delivers, or a missing certification ends here
        // with no action, while still asking the system to restart the service if it is killed.
        if (intent == null || certification !is VehicleCertification) return START_STICKY
        // Only the first valid start goes foreground, under notification id 999 built for that
        // start's certification; later starts reuse it.
        if (!isForeground) {
            isForeground = true
            startForeground(999, buildNotification(certification))
            Timber.d("onStartCommand() -> startForeground() -> isForeground: $isForeground")
        }
        // An unknown or missing action code matches no branch, so only the foreground step above
        // takes effect.
        when (intent.getIntExtra("KEY_ACTION", ServiceLauncher.Action.INVALID_ACTION.code)) {
            ServiceLauncher.Action.CONNECT_CCU.code -> {
                // Passes this service, which is a StateChangeListener, as the second argument.
                ServiceLocator.connectWithSignature(certification, this)
                Timber.d("onStartCommand() -> CONNECT -> isForeground: $isForeground")
            }
            ServiceLauncher.Action.DISCONNECT_CCU.code -> {
                // Cleared before disconnecting, so a CLOSED state that reaches onStateChanged
                // afterwards does not start auto-connect.
                bluetoothOn = false
                ServiceLocator.disconnect(certification, true)
                Timber.d("onStartCommand() -> DISCONNECT -> isForeground: $isForeground")
                isForeground = false
                // stopForeground(true) also removes the notification, and the reset flag lets the
                // next connect post it again; nothing here calls stopSelf.
                stopForeground(true)
                Timber.d("onStartCommand() -> stopForeground() -> isForeground: $isForeground")
            }
        }
        return START_STICKY
    }

    /**
     * certificationStore's delegate takes its root scope from this Koin instance.
     */
    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    /**
     * macAddress is unused, so each action targets the first stored certification.
     * SERVICE_INITIATED reconnects with the locally held signature, CLOSED restarts auto-connect
     * only while bluetoothOn is true, and every other state is ignored.
     */
    override fun onStateChanged(macAddress: String, status: BleConnectionState) {
        when (status) {
            BleConnectionState.SERVICE_INITIATED -> getCurrentCertification()?.let {
                ServiceLocator.connectWithLocalSignature(it)
            }
            BleConnectionState.CLOSED -> {
                if (bluetoothOn) getCurrentCertification()?.let {
                    ServiceLocator.startAutoConnect(it)
                }
            }
            else -> {}
        }
    }

    fun getCurrentCertification(): VehicleCertification? {
        // Yields null when the store is empty, and every caller then skips its ServiceLocator
        // call.
        return certificationStore.getCertifications().getOrNull(0)
    }

    fun buildNotification(certification: VehicleCertification): Notification {
        val CONNECT_NOTIFY_CHANNEL_ID = "CONNECT_NOTIFY_CHANNEL_ID"
        // On Android O and later a notification needs an existing channel, so one is created when
        // missing, with the id also serving as its visible name; earlier versions ignore the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel(CONNECT_NOTIFY_CHANNEL_ID)
            if (channel == null)
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        CONNECT_NOTIFY_CHANNEL_ID,
                        CONNECT_NOTIFY_CHANNEL_ID,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
        }
        val notificationBuilder = NotificationCompat.Builder(applicationContext, CONNECT_NOTIFY_CHANNEL_ID)
        val intent = Intent(this, AutoConnectService::class.java)
        intent.putExtra("KEY_ACTION", ServiceLauncher.Action.DISCONNECT_CCU.code)
        intent.putExtra("KEY_VEHICLE_CERTIFICATION", certification)
        // With request code 1 and FLAG_UPDATE_CURRENT, each build replaces the extras of the same
        // PendingIntent, so Abort carries the certification from the most recent build.
        val disconnectIntent = PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Tapping Abort sends DISCONNECT_CCU back to onStartCommand, the same path that
        // ServiceLauncher.disconnect takes.
        notificationBuilder.addAction(android.R.drawable.ic_delete, "Abort", disconnectIntent)
        notificationBuilder.setSmallIcon(R.drawable.ic_bluetooth_connected)
        return notificationBuilder.build()
    }

    /**
     * Mirrors the adapter power state into bluetoothOn. STATE_OFF clears it and disconnects,
     * passing false where the disconnect action passes true, while STATE_ON sets it and starts
     * auto-connect. The two transitional states only log, and any other value, including the ERROR
     * default, does nothing.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        Timber.d("Bluetooth is now STATE_OFF")
                        bluetoothOn = false
                        getCurrentCertification()?.let {
                            ServiceLocator.disconnect(it, false)
                        }
                    }
                    BluetoothAdapter.STATE_ON -> {
                        Timber.d("Bluetooth is now STATE_ON")
                        bluetoothOn = true
                        getCurrentCertification()?.let {
                            ServiceLocator.startAutoConnect(it)
                        }
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        Timber.d("Bluetooth is now STATE_TURNING_ON")
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        Timber.d("Bluetooth is now STATE_TURNING_OFF")
                    }
                }
            }
        }
    }

}
