/*
 * Pairs the app with a vehicle. getComponents fetches the vehicle by engine number or VIN, checks
 * CCU binding eligibility, stores the vehicle and its components locally, marks it as the target,
 * tears down the previous connection, then saves its settings and posts its pairing type. Screen
 * changes go out as one-shot pageEvent values and progress as isLoading values. The injected
 * fields must be filled through inject() before getComponents or stopPreviousConnection run.
 */
package com.solvino.sunray.ui.pairing

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.SunrayBleAdapter
import com.solvino.sunray.data.api.model.pairing.toComponentEntities
import com.solvino.sunray.data.api.model.pairing.PairingType
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.model.exception.VehicleCanNotBindException
import com.solvino.sunray.model.result.Event
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.service.PairingStatusController
import com.solvino.sunray.settings.CcuSettingsHandler

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class PairingConfigViewModel : BaseViewModel() {

    @Inject
    lateinit var pairingInfoCache: PairingInfoCache

    @Inject
    protected lateinit var pairingStatusController: PairingStatusController

    @Inject
    protected lateinit var ccuSettingsHandler: CcuSettingsHandler

    /**
     * Stays null until a getComponents call succeeds, then holds that vehicle's dashboardId.
     */
    private var _dashboardId: String? = null
    val dashboardId: String? get() = _dashboardId

    /**
     * Each event carries a PageEvent plus an optional payload. postValue is used because the Rx
     * callbacks run on the io scheduler, since no observeOn is applied.
     */
    private val _pageEvent = MutableLiveData<Event<PageEvent, Any?>>()
    val pageEvent: LiveData<Event<PageEvent, Any?>>
        get() = _pageEvent

    private val _pairingType = MutableLiveData<com.solvino.sunray.utils.Event<PairingType>>()
    val pairingType: LiveData<com.solvino.sunray.utils.Event<PairingType>> get() = _pairingType

    private val _isLoading = MutableLiveData<com.solvino.sunray.utils.Event<Boolean>>()
    val isLoading: LiveData<com.solvino.sunray.utils.Event<Boolean>> get() = _isLoading

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .getAppComponent()
            .inject(this)
    }

    fun notifyInvalid() {
        _pageEvent.postValue(Event(PageEvent.SHOW_INVALID_VIN_PAGE))
    }

    fun notifyEnterVin() {
        _pageEvent.postValue(Event(PageEvent.SHOW_ENTER_VIN_PAGE))
    }

    /**
     * The binding info rides along as the payload so the failure page can show it.
     */
    fun notifyOwnershipVerificationFailed(vehicleBindingInfo: VehicleBindingInfo) {
        _pageEvent.postValue(Event(PageEvent.SHOW_OWNER_VERIFICATION_FAILED_PAGE, vehicleBindingInfo))
    }

    fun notifyFinish() {
        _pageEvent.postValue(Event(PageEvent.DESTROY_CONFIG_PAGE))
    }

    @SuppressLint("CheckResult")
    fun getComponents(engineNumber: String? = null, vinNumber: String? = null) {
        // With no engine number or VIN nothing is fetched; the scanner page opens to get one.
        if(engineNumber == null && vinNumber == null){
            _pageEvent.postValue(Event(PageEvent.SHOW_SCANNER_PAGE))
            return
        }
        Timber.e("engineNumber" + engineNumber)
        // Steps run strictly in order: fetch, binding check, vehicle insert, component insert, set
        // target, stop the previous connection, save settings. An error at any step skips the rest
        // and goes to the error callback, and isLoading is reset to false either way.
        val disposable = apiDataRepository
            .getPairingComponents(engineNumber, vinNumber = vinNumber)
            .doOnSubscribe { _isLoading.postValue(com.solvino.sunray.utils.Event(true)) }
            .subscribeOn(Schedulers.io())
            .flatMap { remoteVehicle ->
                Timber.e("remoteVehicle" + remoteVehicle)
                // With only a VIN, for example getComponents(vinNumber = "X"), the engine number
                // for the binding check comes from the fetched vehicle.
                checkVehicleBindingInfo(engineNumber ?: remoteVehicle.engineNumber, remoteVehicle)
            }
            .flatMap { remoteVehicle ->
                val userId = appSettings.getUserId()
                remoteVehicle.userId = userId
                // The row id returned by the insert is written back, so setTargetVehicle receives
                // the vehicle with its local id.
                trackerDatabase.vehicleDao().insertSingle(remoteVehicle).flatMap { id ->
                    remoteVehicle.id = id
                    Single.just(remoteVehicle)
                }
            }
            .flatMap { remoteVehicle ->
                val componentList = remoteVehicle.components.toComponentEntities(remoteVehicle.modelNumber)
                // An empty component list skips the DAO call and passes the vehicle through
                // unchanged.
                if (componentList.isNotEmpty()) {
                    trackerDatabase.componentDao().insertComponents(remoteVehicle.modelNumber, componentList).andThen(
                        Single.just(remoteVehicle)
                    )
                } else {
                    Single.just(remoteVehicle)
                }
            }
            .flatMap { remoteVehicle ->
                trackerDatabase.vehicleDao().setTargetVehicle(remoteVehicle)
            }
            .doOnSuccess { stopPreviousConnection() }
            .doAfterTerminate { _isLoading.postValue(com.solvino.sunray.utils.Event(false)) }
            .subscribe(
                {
                    // doOnSuccess has already run stopPreviousConnection, which blanked the VIN,
                    // name and displacement. These writes must come after it, or the new vehicle's
                    // values would be wiped.
                    _dashboardId = it.dashboardId
                    appSettings.setVinNumber(it.vinNumber)
                    appSettings.setVehicleName(it.deviceName)
                    appSettings.setEngineDisplacement(it.displacement)
                    _pairingType.postValue(com.solvino.sunray.utils.Event(pairingInfoCache.checkPairingType(it.components)))
                },
                {
                    Timber.e(it, "getComponents fail")
                    // A VehicleCanNotBindException without a payload posts no page event; only the
                    // loading flag is cleared.
                    if (it is VehicleCanNotBindException) {
                        it.payload?.let { payload ->
                            notifyOwnershipVerificationFailed(payload)
                        }
                    } else {
                        // Every other failure, such as a network or database error, falls back to
                        // the invalid-VIN page.
                        notifyInvalid()
                    }

                }
            )
        addToDisposables(disposable)
    }

    private fun checkVehicleBindingInfo(engineNumber: String, remoteVehicle: Vehicle): Single<Vehicle> {
        // Only vehicles with a CCU need the binding check; all others pass straight through.
        return if (remoteVehicle.hasCCU()) {
            ccuVehicleRepository.getVehicleBindingInfo(engineNumber)
                .flatMap {
                    if (it.canBind) {
                        Single.just(remoteVehicle)
                    } else {
                        // The error ends the chain before anything is written to the database.
                        Single.error(VehicleCanNotBindException("Vehicle can not bind!!", payload = it))
                    }
                }
        } else {
            Single.just(remoteVehicle)
        }
    }

    // Clears the stored pairing state and drops any existing BLE connection before pairing the new vehicle.
    private fun stopPreviousConnection() = PairingStatusController.clearInfo(appSettings).also {
        // These are reset to empty or zero here; the success callback then writes the new
        // vehicle's values over them.
        appSettings.setVinNumber("")
        appSettings.setVehicleName("")
        appSettings.setEngineDisplacement(0)
        pairingStatusController.setTargetDevice("")
        SunrayBleAdapter.disconnectDevice(application.applicationContext)
        ccuOperator.disconnectBle()
        ccuOperator.stopOperation()
        ccuSettingsHandler.stop()
    }

}
