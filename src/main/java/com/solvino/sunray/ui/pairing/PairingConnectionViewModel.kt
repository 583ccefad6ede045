/*
 * Runs the vehicle pairing flow as a row of pages. initPageList builds the ordered page states
 * from the pairing cache flags and from whether maps are downloaded, and stores each page's index.
 * BLE callbacks overwrite the state at the CCU index and post both the new state and that index,
 * so the UI can move to the page. notifyBleStartPairing loads the target vehicle, binds it through
 * lteConnect, and then starts the BLE work with the vehicle certification. initPageList must run
 * first, because until then every position is null and the callbacks post nothing, or only
 * INVALID_POSITION.
 */
package com.solvino.sunray.ui.pairing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.solvino.ccu.Ccu
import com.solvino.ccu.control.status.BleState
import com.solvino.ccu.data.model.ConnectResult
import com.solvino.ccu.data.model.FailureConnectCode
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.exception.VehicleCanNotBindException
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.settings.CcuSettingsHandler
import com.solvino.sunray.ui.pairing.model.CcuPairingState
import com.solvino.sunray.ui.pairing.model.MapDownloadState
import com.solvino.sunray.ui.pairing.model.SolvinoPairingState
import com.solvino.sunray.ui.pairing.model.State
import com.solvino.sunray.utils.Event

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class PairingConnectionViewModel : BaseViewModel() {

    companion object {
        /**
         * Posted as the current position when there is no map page to switch to; -1 is never a
         * real list index.
         */
        const val INVALID_POSITION = -1
    }

    @Inject
    lateinit var ccuSettingsHandler: CcuSettingsHandler

    @Inject
    lateinit var mapManager: MapManager

    @Inject
    lateinit var pairingInfoCache: PairingInfoCache

    /**
     * All state is set with postValue, so any thread may call these methods, and observers receive
     * the values later on the main thread.
     */
    private val _ccuPairingState = MutableLiveData<Event<CcuPairingState>>()
    private val _mapDownloadState = MutableLiveData<Event<MapDownloadState>>()
    private val _currentPosition = MutableLiveData<Event<Int>>()
    private val _bleStatus = ccuStatusManager.bleStatus.map { Event(it) }

    /**
     * Set only by initPageList; a field stays null when its page is not in the list.
     */
    private var _posSolvino: Int? = null
    private var _posCCU: Int? = null
    private var _posMap: Int? = null

    /**
     * One state per page, where the list index is the page position; pageList exposes this same
     * mutable list, so readers see later in-place changes.
     */
    private val _pageList = mutableListOf<State>()

    val ccuPairingState: LiveData<Event<CcuPairingState>>
        get() = _ccuPairingState

    val mapDownloadState: LiveData<Event<MapDownloadState>>
        get() = _mapDownloadState

    val currentPosition: LiveData<Event<Int>>
        get() = _currentPosition

    val bleStatus: LiveData<Event<BleState>>
        get() = _bleStatus

    val pageList: List<State>
        get() = _pageList

    val posSolvino: Int?
        get() = _posSolvino

    val posCCU: Int?
        get() = _posCCU

    val posMap: Int?
        get() = _posMap

    /**
     * Fills the three lateinit fields; reading one before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    /**
     * The first matching branch wins, and each pos field is that page's index in the page list.
     * isTypeC is tested before isSupportSolvino, so a type C vehicle always gets a CCU page. If no
     * branch matches, the list stays empty and all positions stay null.
     */
    fun initPageList() {
        // If mapManager is not initialized, getDownloadedMaps is never called and hasMaps is
        // false, so a map page is added.
        val hasMaps = mapManager.isInitialized && mapManager.getDownloadedMaps(null).isNotEmpty()

        _pageList.apply {
            when {
                // Example: type C with no maps gives the pages Solvino, CCU and Map at positions 0,
                // 1 and 2.
                pairingInfoCache.isTypeC && !hasMaps -> {
                    _posSolvino = 0
                    _posCCU = 1
                    _posMap = 2
                    addAll(
                        listOf(
                            SolvinoPairingState.SOLVINO_PAIRING_SUCCESS,
                            CcuPairingState.CCU_PAIRING_STOP,
                            MapDownloadState.MAP_DOWNLOAD_STOP
                        )
                    )
                }
                // Example: a Solvino vehicle that is not type C and has no maps gets Solvino at 0
                // and Map at 1; posCCU stays null, so every BLE state method does nothing.
                pairingInfoCache.isSupportSolvino && !hasMaps -> {
                    _posSolvino = 0
                    _posMap = 1
                    addAll(
                        listOf(
                            SolvinoPairingState.SOLVINO_PAIRING_SUCCESS,
                            MapDownloadState.MAP_DOWNLOAD_STOP
                        )
                    )
                }
                pairingInfoCache.isTypeC && hasMaps -> {
                    _posSolvino = 0
                    _posCCU = 1
                    addAll(
                        listOf(
                            SolvinoPairingState.SOLVINO_PAIRING_SUCCESS,
                            CcuPairingState.CCU_PAIRING_STOP
                        )
                    )
                }
                pairingInfoCache.isSupportSolvino && hasMaps -> {
                    _posSolvino = 0
                    addAll(
                        listOf(
                            SolvinoPairingState.SOLVINO_PAIRING_SUCCESS
                        )
                    )
                }
                // This is reached only when neither Solvino branch matched. The CCU page is then
                // the only page, and it starts in INIT rather than STOP.
                pairingInfoCache.isSupportCCU -> {
                    _posCCU = 0
                    addAll(
                        listOf(
                            CcuPairingState.CCU_PAIRING_INIT
                        )
                    )
                }
            }
        }
    }

    /**
     * With a CCU page, that page is reset to INIT and shown; without one, the flow skips ahead to
     * the map page or posts INVALID_POSITION.
     */
    fun notifyBTSuccess() {
        if (posCCU != null) {
            bleConnectionInit()
            _currentPosition.postValue(Event(posCCU!!))
        } else
            switchToMapSectionOrInvalid()
    }

    fun notifyBleStartPairing() {

        // The vehicle is read by user id and bound over the network on the IO thread, and the
        // result is handled on the main thread; a failed lookup or a failed bind both end in
        // bleFailed.
        val disposable = trackerDatabase.vehicleDao().getTargetVehicle(appSettings.userId)
            .flatMap { lteConnect(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // One specific VIN is looked up under a substitute VIN
                    val vCert =
                        ccuInstance.getVehicleCertification(if ("RFBEA10UAJB100049" == it.vinNumber) "RFVPAC60191004839" else it.vinNumber)

                    // A missing certification shows the failure page; otherwise operation start,
                    // the BLE connect and the settings handler are called in that order.
                    if (vCert != null) {
                        ccuOperator.startOperation(vCert)
                        ccuOperator.connectBle(vCert)
                        ccuSettingsHandler.start(vCert)
                    } else
                        bleFailed()
                },
                {
                    Timber.e(it)
                    bleFailed()
                }
            )

        addToDisposables(disposable)
    }

    fun notifyBlePaired() {
        switchToMapSectionOrInvalid()
    }

    /**
     * This method and the four below it write the page list before posting, so anything that reads
     * pageList on the posted position sees the new state; all of them do nothing without a CCU
     * page.
     */
    fun bleSuccess() {
        if (posCCU != null) {
            _pageList[posCCU!!] = CcuPairingState.CCU_PAIRING_SUCCESS

            _ccuPairingState.postValue(Event(CcuPairingState.CCU_PAIRING_SUCCESS))
            _currentPosition.postValue(Event(posCCU!!))
        }
    }

    fun bleFailed() {
        if (posCCU != null) {
            _pageList[posCCU!!] = CcuPairingState.CCU_PAIRING_FAILED

            _ccuPairingState.postValue(Event(CcuPairingState.CCU_PAIRING_FAILED))
            _currentPosition.postValue(Event(posCCU!!))
        }
    }

    fun bleConnectionInit() {
        if (posCCU != null) {
            _pageList[posCCU!!] = CcuPairingState.CCU_PAIRING_INIT

            _ccuPairingState.postValue(Event(CcuPairingState.CCU_PAIRING_INIT))
            _currentPosition.postValue(Event(posCCU!!))
        }
    }

    fun bleConnecting() {
        if (posCCU != null) {
            _pageList[posCCU!!] = CcuPairingState.CCU_PAIRING

            _ccuPairingState.postValue(Event(CcuPairingState.CCU_PAIRING))
            _currentPosition.postValue(Event(posCCU!!))
        }
    }

    fun bleConnectingTimeout() {
        if (posCCU != null) {
            _pageList[posCCU!!] = CcuPairingState.CCU_PAIRING_TIMEOUT

            _ccuPairingState.postValue(Event(CcuPairingState.CCU_PAIRING_TIMEOUT))
            _currentPosition.postValue(Event(posCCU!!))
        }
    }

    /**
     * Example: type C without maps has posMap 2, so page 2 becomes MAP_DOWNLOAD_START and position
     * 2 is posted; with maps, posMap is null and -1 is posted.
     */
    private fun switchToMapSectionOrInvalid() {
        if (posMap != null) {
            _pageList[posMap!!] = MapDownloadState.MAP_DOWNLOAD_START

            _mapDownloadState.postValue(Event(MapDownloadState.MAP_DOWNLOAD_START))
            _currentPosition.postValue(Event(posMap!!))
        } else
            _currentPosition.postValue(Event(INVALID_POSITION))
    }

    /**
     * Binds the vehicle by its engine number; on success the returned certification is stored
     * before the vehicle is emitted, so it is stored before the subscriber's success branch runs.
     */
    private fun lteConnect(lte: Vehicle): Single<Vehicle> {
        return ccuVehicleRepository.vehicleConnect(lte.engineNumber, true)
            .flatMap { response ->
                // A vehicle already bound by the current user also counts as connected
                if (response.result == ConnectResult.OK || response.code == FailureConnectCode.BOUND_BY_SELF) {
                    response.vehicleCertification.apply {
                        Ccu.setVehicleCertification(imei, vin, bleAddress)
                    }

                    Single.just(lte)
                } else {
                    // The failure code is only logged; the caller sees VehicleCanNotBindException,
                    // which its error branch turns into bleFailed.
                    Timber.e(Throwable(response.code.toString()))
                    Single.error(VehicleCanNotBindException("Vehicle can not bind!!"))
                }
            }
    }
}
