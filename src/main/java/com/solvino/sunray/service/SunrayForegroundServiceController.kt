/*
 * Decides whether the scooter foreground service should run: it starts it only when Bluetooth is
 * on, the current user owns at least one vehicle, the app is in the background and a scooter is
 * connected, and stops it otherwise. Four sources trigger a re-evaluation: foreground-state
 * LiveData, the vehicle table's LiveData, system Bluetooth state broadcasts and local scooter
 * connection broadcasts. Each trigger launches updateService on the IO scope. All listeners are
 * registered once, after a startup delay.
 */
package com.solvino.sunray.service

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.utils.BTUtils
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import com.solvino.sunray.utils.AppForegroundManager

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SunrayForegroundServiceController {

    companion object {
        /**
         * Delay in milliseconds before the observers and receivers are registered.
         */
        const val INIT_DELAY_MILLIS = 3000L
    }

    private val ioScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    @Inject
    internal lateinit var appForegroundManager: AppForegroundManager

    @Inject
    internal lateinit var eventManager: EventManager

    @Inject
    internal lateinit var appSettings: AppSettings

    @Inject
    internal lateinit var trackerDatabase: TrackerDatabase

    @Inject
    internal lateinit var localBroadcastManager: LocalBroadcastManager

    private var userVehicleSize: Int = 0

    init {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent.inject(this)
        ioScope.launch {
            delay(INIT_DELAY_MILLIS)
            // LiveData.observeForever must be called on the main thread, so registration switches
            // from IO to Main.
            withContext(Dispatchers.Main) {
                /**
                 * Observe app Foreground status.
                 */
                appForegroundManager.isForegroundLiveData.observeForever {
                    asyncUpdateService()
                }

                /**
                 * Observe Vehicle data changes.
                 */
                trackerDatabase.vehicleDao().getAllVehiclesLiveData().observeForever {
                    onVehiclesChanged(it)
                }

                /**
                 * Listen Bluetooth state changes.
                 */
                SunrayApplication.getAppContext().registerReceiver(
                    bluetoothChangeReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )

                /**
                 * Listen scooter connection status changes.
                 */
                localBroadcastManager.registerReceiver(
                    scooterConnectReceiver, IntentFilter().apply {
                        // Both actions lead to the same re-evaluation, so current and deprecated
                        // connection notices are treated alike.
                        addAction("com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE")
                        addAction("com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE")
                    }
                )
            }
        }
    }

    /**
     * The count is recomputed before re-evaluating, so updateService sees the new vehicle list.
     */
    private fun onVehiclesChanged(vehicles: List<Vehicle>) {
        updateUserVehicleSize(vehicles)
        asyncUpdateService()
    }

    private fun updateUserVehicleSize(vehicles: List<Vehicle>) {
        val userId = appSettings.userId
        // Only vehicles owned by the signed-in user count; with three vehicles of which two match
        // appSettings.userId, the size becomes 2.
        userVehicleSize = vehicles.count {
            it.userId == userId
        }
    }

    private fun asyncUpdateService() {
        ioScope.launch { updateService() }
    }

    /**
     * Records whether start was issued, so start and stop are each sent once per transition rather
     * than on every trigger.
     */
    private var hasStartedService = AtomicBoolean(false)

    /**
     * Launches from several triggers can run at once on IO threads; this serializes them so the
     * checks and the flag change happen together.
     */
    @Synchronized
    private fun updateService() {
        val isForeground = appForegroundManager.isForegroundLiveData.value!!
        if (BTUtils.isBTOpened() && userVehicleSize > 0 && !isForeground && eventManager.isScooterConnected()) {
            if (hasStartedService.compareAndSet(false, true))
                SunrayForegroundService.start()
        } else if (hasStartedService.compareAndSet(true, false)) {
            SunrayForegroundService.stop()
        }
    }

    private val bluetoothChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            asyncUpdateService()
        }
    }

    /**
     * Any matching local broadcast triggers a re-evaluation; the intent's contents are not read.
     */
    private val scooterConnectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            asyncUpdateService()
        }
    }
}
