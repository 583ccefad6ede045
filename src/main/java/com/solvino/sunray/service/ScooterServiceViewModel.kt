/*
 * Forwards scooter connection and key events to the breathing-light and travel-recording managers,
 * and keeps the stored dashboard ID and vehicle details in step with the connected scooter.
 * Connection and network events lead to checkDashboardId, which reads device info over BLE and
 * calls fetchVINNumber when the ID changed or stored details are incomplete. Subscriptions are
 * handed to addToDisposables.
 */
package com.solvino.sunray.service

import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.utils.BTUtils
import com.solvino.sunray.communication.ble.BleManager
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler
import com.solvino.sunray.service.ScooterService.ScooterEvent
import com.solvino.sunray.service.manager.BreathingLightManager
import com.solvino.sunray.service.manager.TravelRecordingManager

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class ScooterServiceViewModel : BaseViewModel() {
    @Inject
    internal lateinit var travelRecordingManager: TravelRecordingManager
    @Inject
    internal lateinit var breathingLightManager: BreathingLightManager

    @Inject
    internal lateinit var scooterMaintenanceHandler: ScooterMaintenanceHandler

    @Inject
    internal lateinit var cloudMaintenanceHandler: CloudMaintenanceHandler

    @Inject
    internal lateinit var bleManager: BleManager

    /**
     * These reads succeed only if the lateinit fields are already filled when this block runs;
     * otherwise Kotlin throws UninitializedPropertyAccessException during construction.
     */
    init {
        // Reads the injected handlers once on creation
        scooterMaintenanceHandler
        cloudMaintenanceHandler
    }

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
                .appComponent
                .inject(this)
    }

    fun onScooterConnectedEventReceived(isBTConnected: Boolean) {
        Timber.tag("ScooterDebug").d("onScooterConnectedEventReceived: $isBTConnected")
        breathingLightManager.onScooterEvent(ScooterEvent.getConnectEvent(isBTConnected))
        travelRecordingManager.onScooterEvent(ScooterEvent.getConnectEvent(isBTConnected))
        // Only a connect starts the dashboard-ID check; a disconnect just reaches the managers.
        if (isBTConnected) {
            checkDashboardId()
        }
    }

    fun onKeyOnOffEventReceived(isKeyOn: Boolean) {
        breathingLightManager.onScooterEvent(ScooterEvent.getKeyEvent(isKeyOn))
        travelRecordingManager.onScooterEvent(ScooterEvent.getKeyEvent(isKeyOn))
    }

    fun onNetworkActive() {
        if (BTUtils.isBTOpened()) {
            checkDashboardId()
        }
    }

    /**
     * Takes only the first device-info emission; an empty stream or a BLE error goes to the error
     * callback and is only logged. An empty bikeSeriesNumber leaves all settings untouched.
     */
    private fun checkDashboardId() {
        addToDisposables(bleManager.getSunrayDeviceInfo()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    Timber.d("getSunrayDeviceInfo: scooterDeviceInfo = %s", it.toString())
                    val serialNo = appSettings.serialNo
                    val bikeSeriesNumber = it.bikeSeriesNumber

                    if (bikeSeriesNumber.isNotEmpty()) {
                        val isNewSerialNo = bikeSeriesNumber != serialNo

                        Timber.d("Is the new dashboard ID equal to the old one? %b", !isNewSerialNo)
                        // The new ID is saved before the fetch, so if the fetch is skipped or
                        // fails, the next check finds the ID unchanged and falls to the validity
                        // test below. Example: with "A" stored and "B" reported, serialNo becomes
                        // "B" and a fetch starts.
                        if (isNewSerialNo) {
                            Timber.d("Try to fetch new VIN number since the dashboard ID has been changed.")
                            appSettings.serialNo = bikeSeriesNumber

                            fetchVINNumber(bikeSeriesNumber)
                        } else {
                            // With an unchanged ID, details are fetched again when the VIN or
                            // model number is empty or no positive displacement is stored under
                            // the current serial. This catches a fetch that never finished after
                            // an ID change.
                            val isNotValid = appSettings.vinNumber.isNullOrEmpty() ||
                                    appSettings.modelNo.isNullOrEmpty() ||
                                    appSettings.getScooterInfoDisplacement(appSettings.serialNo) <= 0
                            if (isNotValid) {
                                Timber.d("Try to fetch new VIN number because of the old one is empty.")
                                fetchVINNumber(bikeSeriesNumber)
                            }
                        }
                    }
                }) {
                    Timber.e(it)
                })
    }

    private fun fetchVINNumber(dashboardId: String) {
        // Without a connection the fetch is dropped, not queued. It is retried only when
        // checkDashboardId runs again on a later connect or network event.
        if (!isNetworkConnected) {
            Timber.w("No internet, do not fetch vin number now")
            return
        }
        Timber.d("Start fetch vin number")
        // Each field is stored only if its own validator passes, or for displacement only if it is
        // above zero, so one bad value does not block the others. The engine number is kept only
        // under the dashboard ID; the other fields also go into the global settings. With no
        // observeOn, the callback runs on the IO thread.
        addToDisposables(apiDataRepository.getPairingComponents(dashboardId = dashboardId)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.d("Vehicle Fetched $it")
                    if (EventManager.isValidFrameNo(it.vinNumber)) {
                        appSettings.vinNumber = it.vinNumber
                        appSettings.setScooterInfoFrameNo(dashboardId, it.vinNumber)
                    }
                    if (EventManager.isValidEngineNo(it.engineNumber)) {
                        appSettings.setScooterInfoEngineNo(dashboardId, it.engineNumber)
                    }
                    if (EventManager.isValidModelNo(it.modelNumber)) {
                        appSettings.modelNo = it.modelNumber
                        appSettings.setScooterInfoModelNo(dashboardId, it.modelNumber)
                    }
                    if (EventManager.isValidAssemblyNo(it.assemblyNumber)) {
                        appSettings.assemblyNo = it.assemblyNumber
                        appSettings.setScooterInfoAssemblyNo(dashboardId, it.assemblyNumber)
                    }
                    if (it.displacement > 0) {
                        appSettings.setScooterInfoDisplacement(dashboardId, it.displacement)
                        appSettings.engineDisplacement = it.displacement
                    }
                }) {
                    Timber.e(it)
                })
    }
}
