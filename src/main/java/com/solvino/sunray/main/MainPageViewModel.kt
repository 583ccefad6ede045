/*
 * Drives the main screen. It tracks the signed-in user's target vehicle and the list of vehicles
 * they own, resolves the launch intent, and switches, unpairs or re-pairs vehicles. Each operation
 * is an RxJava chain that reads the Room vehicle tables on the io scheduler, copies the chosen
 * vehicle's fields into appSettings, manages the CCU BLE link and posts results to LiveData for
 * the view. getTargetVehicle is the hub: unpair and repair finish by calling it, and on success or
 * error it ends by reloading the viewer's vehicle list. One waiting dialog is shared by all chains
 * through per-caller LiveData sources merged into a single mediator.
 */
package com.solvino.sunray.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import androidx.room.EmptyResultSetException
import com.gartatro.share_account_service.ShareAccountService
import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.cmu.SunrayBleAdapter
import com.solvino.sunray.cmu.library.SunrayConnectionLibrary
import com.solvino.sunray.data.api.model.pairing.ComponentEntity
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.VehicleDao
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.data.usecase.vehicle.FetchVehicleInfoUseCase
import com.solvino.sunray.home.VehicleFunctionFragment
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.ScooterStatusEvent
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.profiles.profile.ProfilesFragment
import com.solvino.sunray.service.PairingStatusController
import com.solvino.sunray.settings.CcuSettingsHandler
import com.solvino.sunray.settings.VehicleSettingController
import com.solvino.sunray.ui.pairing.NewScooter
import com.solvino.sunray.ui.settings.model.annotation.SettingComponent
import com.solvino.sunray.utils.Event
import com.solvino.sunray.utils.ShareAccountUtil
import com.solvino.sunray.utils.extension.emptyString
import com.solvino.sunray.views.SunrayTabBar.TabState
import com.solvino.sunray.views.toolbar.model.ToolbarModel
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives the owner's lifecycle callbacks through OnLifecycleEvent, so the owner must register it
 * as an observer. inject() must have run first, because those callbacks and the hostActivity
 * setter read lateinit fields that throw if unset.
 */
class MainPageViewModel : BaseViewModel(), LifecycleObserver {

    @Inject
    lateinit var appInitializer: AppInitializer

    @Inject
    internal lateinit var ccuSettingsHandler: CcuSettingsHandler

    @Inject
    internal lateinit var pairingStatusController: PairingStatusController

    @Inject
    internal lateinit var fetchVehicleInfoUseCase: FetchVehicleInfoUseCase

    @Inject
    internal lateinit var vehicleSettingController: VehicleSettingController

    @Inject
    internal lateinit var pairingInfoCache: PairingInfoCache

    @Inject
    lateinit var mapManager: MapManager

    @Inject
    lateinit var shareAccountService: ShareAccountService

    /**
     * Read live from appSettings, so it reflects the last setVehicleInfoSettings call or the
     * values cleared by unpair, not _currentVehicle.
     */
    val vinNumber: String
        get() = appSettings.vinNumber

    /**
     * Holds the last outcome of the auth check in resolveLaunchIntent. It is written on the io
     * thread.
     */
    private var _userAuthValid: Boolean = false
    private var _currentVehicle: Vehicle? = null
    private var _currentUserName: String? = null

    /**
     * Each lock serialises cancelling and clearing the matching previous subscription before a new
     * query starts.
     */
    private val vehicleOfViewerLock = Object()
    private val targetVehicleLock = Object()

    /**
     * Volatile so a later call on another thread sees the disposable stored by the previous call.
     */
    @Volatile
    private var targetVehicleDisposable: Disposable? = null

    @Volatile
    private var vehicleOfViewerDisposable: Disposable? = null

    internal val _vehicleListOfViewer: MutableLiveData<List<Vehicle>> = MutableLiveData()
    val vehicleListOfViewer: LiveData<List<Vehicle>>
        get() = _vehicleListOfViewer

    private val _showCreationTab = MutableLiveData<Event<Boolean>>()
    val showCreationTab: LiveData<Event<Boolean>>
        get() = _showCreationTab

    private val _showRemoveScooterDialog = MutableLiveData<Event<Vehicle>>()
    val showRemoveScooterDialog: MutableLiveData<Event<Vehicle>>
        get() = _showRemoveScooterDialog

    /**
     * Emits true while any caller's source in _showLoadingDialogMap holds true. fetchVehicleInfo
     * also posts to it directly.
     */
    private val _showLoadingDialog = MediatorLiveData<Event<Boolean>>()
    val showLoadingDialog: LiveData<Event<Boolean>>
        get() = _showLoadingDialog

    /**
     * Keyed by the caller tag passed to requestShowWaitingDialog. A source is created once per tag
     * and then reused.
     */
    private val _showLoadingDialogMap = ConcurrentHashMap<String, MutableLiveData<Event<Boolean>>>()

    private val _isDashboardIdTheSame = MutableLiveData<Event<Boolean>>()
    val isDashboardIdTheSame: LiveData<Event<Boolean>>
        get() = _isDashboardIdTheSame

    /**
     * Empty until ON_CREATE fills it.
     */
    private var _fragments: Map<TabState, Fragment> = mapOf()
    val fragments: Map<TabState, Fragment>
        get() = _fragments

    /**
     * Starts as the empty string, because the no-argument call returns it without reading
     * appSettings.
     */
    private val _currentVehicleName = MutableLiveData(updateCurrentConnectedVehicle())
    val currentVehicleName: LiveData<String>
        get() = _currentVehicleName

    val currentUserName: String?
        get() = _currentUserName

    internal val _currentVehicleList: MutableList<Vehicle> = mutableListOf()
    val currentVehicleList: List<Vehicle>
        get() = _currentVehicleList

    val currentVehicle: Vehicle?
        get() = _currentVehicle

    /**
     * Receives an UpdateConnectedVehicle after every notifyCurrentVehicleConnected.
     */
    var viewStateUpdate = MutableLiveData<ViewStateKlass>()
    var redirectingPage = MutableLiveData<IntentResolved>()

    var mToolbarModelLiveData = MutableLiveData<ToolbarModel>()

    /**
     * Transformations.map computes only while the result has an active observer. Each scooter
     * status event is turned into a Boolean by dashboardConnectedMapper.
     */
    private val _isDashboardConnected = Transformations.map(eventManager.scooterStatusEventLiveData) {
        dashboardConnectedMapper(it)
    }
    val isDashboardConnected: LiveData<Boolean>
        get() = _isDashboardConnected

    /**
     * Carries the NewScooter outcome of fetchVehicleInfo.
     */
    private val _isNewScooterFetched = MutableLiveData<Event<NewScooter>>()
    val isNewScooterFetched: LiveData<Event<NewScooter>>
        get() = _isNewScooterFetched

    /**
     * Fires only after repairVehicle completes without an unfiltered error.
     */
    private val _isRepairNewScooter = MutableLiveData<Event<Unit>>()
    val isRepairNewScooter: LiveData<Event<Unit>>
        get() = _isRepairNewScooter

    private var _hostActivity : BaseActivity<*>? = null
    /**
     * The setter forwards the activity to appInitializer, so appInitializer must already be
     * injected when this is assigned.
     */
    var hostActivity: BaseActivity<*>?
        get()  = _hostActivity
        set(newHostActivity){
            _hostActivity = newHostActivity
            appInitializer.hostActivity = _hostActivity
        }

    /**
     * Both flags are read from the cache on every access, so they change after each
     * checkPairingType call.
     */
    val isSupportSolvino: Boolean
        get() = pairingInfoCache.isSupportSolvino

    val isSupportV2: Boolean
        get() = pairingInfoCache.isSupportSolvinoV2

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(
            this
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifecycleOwnerCreated() {
        Timber.d("onLifecycleOwnerCreated")
        // Runs on every ON_CREATE, so a recreated owner gets new fragment instances that replace
        // the earlier ones.
        _fragments = createFragmentsBasedOnSettings()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleOwnerStarted() {
        Timber.d("onLifecycleOwnerStarted")
        // Refreshed on every start, so a display name changed elsewhere shows when the screen
        // returns.
        _currentUserName = ShareAccountUtil.getDisplayName(shareAccountService, appSettings)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleOwnerResumed() {
        Timber.d("onLifecycleOwnerResumed")

        val currentComponent = SettingComponent.getCurrentSettingComponent(pairingInfoCache)
        // The tab shows when the component value shares a bit with 6, equals 1, or the setting
        // forces it. Example: 2 gives 6 and 2 = 2 > 0, so true. 1 gives 0 but matches the
        // equality, so true. 8 gives false unless isCreationTabVisible is set.
        _showCreationTab.postValue(Event((6 and currentComponent) > 0 || appSettings.isCreationTabVisible || (currentComponent == 1)))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleOwnerDestroyed() {
        Timber.d("onLifecycleOwnerDestroyed")
    }

    /**
     * Picks the first non-empty name, trying the vehicle's device name, plate and model, then the
     * same three values from appSettings. A null vehicle gives the empty string. Example:
     * deviceName "" and plateNumber "ABC" give "ABC".
     */
    private fun updateCurrentConnectedVehicle(currentVehicle: Vehicle? = null): String {
        return currentVehicle?.let { vehicle ->
            when {
                vehicle.deviceName.isNotEmpty() -> vehicle.deviceName
                vehicle.plateNumber.isNotEmpty() -> vehicle.plateNumber
                vehicle.modelNumber.isNotEmpty() -> vehicle.modelNumber
                // The appSettings fallbacks are reached only when all three of the vehicle's own
                // fields are empty.
                appSettings.vehicleName.isNullOrEmpty().not() -> appSettings.vehicleName
                appSettings.plateNumber.isNullOrEmpty().not() -> appSettings.plateNumber
                appSettings.modelNo.isNullOrEmpty().not() -> appSettings.modelNo
                else -> emptyString()
            }
        } ?: emptyString()
    }

    /**
     * Builds the same two tabs on every call and reads no setting.
     */
    private fun createFragmentsBasedOnSettings(): Map<TabState, Fragment> {
        return mapOf(
            TabState.VEHICLE to VehicleFunctionFragment(),
            TabState.MINE to ProfilesFragment()
        )
    }

    /**
     * Each read returns a new, empty anonymous HashMap.
     */
    val notifierState: Map<TabState, Boolean>
        get() = object : HashMap<TabState, Boolean>() {}

    fun setToolbarModel(mToolbarModel: ToolbarModel) {
        // postValue lets any thread call this. When several posts arrive before the main thread
        // runs, only the last one is delivered.
        mToolbarModelLiveData.postValue(mToolbarModel)
    }

    fun resolveLaunchIntent(intent: Intent?) {
        uiShowProgress()

        // With no intent the progress shown just above is hidden at once and nothing is resolved.
        if (intent == null) {
            uiHideProgress()
            return
        }

        // check user token valid
        val disposable = appInitializer.isUserAuthValid()
            .flatMap { isValid ->
                val validAccessToken = if (isValid) {
                    true
                } else {
                    // A failed check still counts as valid when a refresh token exists and has not
                    // expired. Example: a non-blank token that expires 60000 ms from now gives
                    // true. An expiry already past gives false, which leads to
                    // ShowPreAuthRoutingPage.
                    val serviceRefreshToken = appSettings.serviceRefreshToken
                    val tokenExpiredTime = appSettings.serviceAccessTokenExpiredTime
                    (serviceRefreshToken.isNotBlank() && tokenExpiredTime > System.currentTimeMillis())
                }

                _userAuthValid = validAccessToken
                Observable.just(_userAuthValid)
            }
            .subscribeOn(Schedulers.io())
            .flatMap { isAuthValid ->
                if (isAuthValid) {
                    // Navigation intents are resolved only for users whose auth counts as valid.
                    tryResolveNavIntent(intent)
                } else {
                    Observable.just<IntentResolved>(IntentResolved.ShowPreAuthRoutingPage)
                }
            }
            .flatMap { navIntentResolved ->
                if (navIntentResolved is IntentResolved.Error) {
                    // An Error result falls back to initBranchIO on the same intent. Any other
                    // result passes through unchanged.
                    tryInitBranchIO(intent)
                } else {
                    Observable.just(navIntentResolved)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The dialog is tagged "resolveLaunchIntent", so its hide clears only this
                // caller's source.
                requestShowWaitingDialog("resolveLaunchIntent")
            }
            .doAfterTerminate {
                requestHideWaitingDialog("resolveLaunchIntent")
            }
            .subscribe(
                { navIntentResolved ->
                    redirectingPage.postValue(navIntentResolved)
                },
                {
                    // The error and completion callbacks hide the progress. A result alone only
                    // posts to redirectingPage.
                    resolveLaunchIntentErrorHandler(it)
                    uiHideProgress()
                },
                {
                    uiHideProgress()
                }
            )
        addToDisposables(disposable)
    }

    private fun tryResolveNavIntent(intent: Intent): Observable<IntentResolved> {
        return appInitializer.resolveNavIntent(intent).subscribeOn(Schedulers.io())
    }

    private fun tryInitBranchIO(intent: Intent): Observable<IntentResolved> {
        return appInitializer.initBranchIO(intent).subscribeOn(Schedulers.io())
    }

    /**
     * Cancels any earlier viewer query, then loads the user's vehicles from Room and passes them
     * to vehiclesOfViewerSuccess.
     */
    private fun getVehiclesOfViewer() {
        synchronized(vehicleOfViewerLock) {
            vehicleOfViewerDisposable?.let {
                if (!it.isDisposed) it.dispose()
            }
            vehicleOfViewerDisposable = null
        }

        // A new accumulator is made for each call and handed to ViewerVehiclesUpdater with the
        // database rows.
        val allVehicles = mutableListOf<Vehicle>()

        // onErrorReturnItem turns a database error into an empty list, so the success path runs
        // with no vehicles.
        val disposable = trackerDatabase.vehicleDao()
            .getVehicles(appSettings.userId)
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(listOf<Vehicle>())
            .subscribe(
                { dbVehicles ->
                    vehiclesOfViewerSuccess(allVehicles, dbVehicles)
                },
                { error ->
                    vehiclesOfViewerErrorHandler(error)
                }
            )

        vehicleOfViewerDisposable = disposable
        addToDisposables(disposable)
    }

    /**
     * Loads the user's target vehicle. When the row has no VIN, it fetches pairing components from
     * the server and merges them. It then stores the vehicle in appSettings, attaches its
     * components, sets it as current and updates the CCU link. Each call cancels the previous one.
     */
    fun getTargetVehicle() {
        synchronized(targetVehicleLock) {
            targetVehicleDisposable?.let {
                if (!it.isDisposed) it.dispose()
            }
            targetVehicleDisposable = null
        }

        val vehicleDao = trackerDatabase.vehicleDao()
        val disposable = vehicleDao
            .getTargetVehicle(appSettings.userId)
            .doOnError { error ->
                if (error is EmptyResultSetException) {
                    // With no target row, the result counts as the same dashboard only when
                    // appSettings.serialNo is null or empty.
                    _isDashboardIdTheSame.postValue(Event(appSettings.serialNo.isNullOrEmpty()))
                }
            }
            .flatMap { vehicle ->
                if (vehicle.hasVinNumber.not()) {
                    // A row without a VIN is looked up on the server by dashboardId. If that
                    // request or the merge fails, DbVehicleFallback decides the result from the
                    // database row.
                    apiDataRepository.getPairingComponents(
                        dashboardId = vehicle.dashboardId
                    ).flatMap { response ->
                        pairingComponentsHandler(vehicle, vehicleDao, response)
                    }.onErrorResumeNext { error ->
                        pairingComponentsErrorHandler(vehicle, error)
                    }
                } else {
                    Single.just(vehicle)
                }
            }.flatMap { vehicle ->
                Timber.tag("dev").e("targetVehicle: $vehicle")
                // The settings are written on the io thread before components load, so vinNumber
                // and related getters update before the view model's state does.
                setVehicleInfoSettings(vehicle)

                mapManager.scooterEventReceived(null)

                // Components are looked up by model number and attached to the vehicle by
                // componentsMapper.
                trackerDatabase.componentDao().getComponents(vehicle.modelNumber).map { components ->
                    componentsMapper(vehicle, components)
                }
            }.subscribeOn(Schedulers.io())
            .doAfterSuccess { vehicle -> _isDashboardIdTheSame.postValue(Event(vehicle.dashboardId == appSettings.serialNo)) }
            .doAfterTerminate {
                // Runs after success or error, so the viewer list is refreshed even when no target
                // vehicle exists.
                getVehiclesOfViewer()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { vehicle ->
                    if (vehicle.vinNumber != currentVehicle?.vinNumber) {
                        // Pairing type, the settings controller and BLE are reset only when the
                        // VIN differs from the current vehicle. A repeat call for the same vehicle
                        // keeps the existing connection, and a null current vehicle always counts
                        // as different.
                        pairingInfoCache.checkPairingType(vehicle.components)
                        vehicleSettingController.initialize(vehicle)
                        // isCcuBleConnected returns false, so a CCU vehicle is connected whenever
                        // its VIN changed.
                        if (vehicle.hasCCU() && !isCcuBleConnected()) {
                            connectCcuBle(vehicle)
                        }
                    }

                    _currentVehicle = vehicle
                    notifyCurrentVehicleConnected()

                    // Static info is refreshed on every successful load, even when the VIN did not
                    // change.
                    getCcuVehicleStaticInfo(vehicle)
                },
                { e ->
                    Timber.e(e)
                    // Any failure, including an empty table, resets the pairing type and settings
                    // controller to an empty Vehicle and clears the current vehicle.
                    pairingInfoCache.checkPairingType(emptyList())
                    vehicleSettingController.initialize(Vehicle())
                    _currentVehicle = null
                    notifyCurrentVehicleConnected()
                })

        targetVehicleDisposable = disposable
        addToDisposables(disposable)
    }

    /**
     * Marks the vehicle as target in Room, rewrites the settings and BLE target on the main
     * thread, waits SWITCH_VEHICLE_DELAY_TIME and then restarts the application.
     */
    fun switchToVehicle(vehicle: Vehicle) {
        val disposable = trackerDatabase.vehicleDao()
            .setTargetVehicle(vehicle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { requestShowWaitingDialog("switchToVehicle") }
            .flatMap {
                // Runs on the main thread because of the observeOn above. The vehicle returned by
                // setTargetVehicle supplies the new settings.
                Single.create<Boolean> { emitter ->
                    PairingStatusController.clearInfo(appSettings)
                    setVehicleInfoSettings(it)
                    disconnectCcuBle()
                    // Sets the new dashboard MAC as the pairing target, then drops the current BLE
                    // device.
                    reconnectSolvinoBT(it)

                    emitter.onSuccess(true)
                }
            }
            .delay(SWITCH_VEHICLE_DELAY_TIME, TimeUnit.MILLISECONDS, Schedulers.computation())
            .doFinally {
                // doFinally runs on success, error or disposal, so the application restarts in
                // every case once the chain ends. After the 5000 ms delay this runs on the
                // computation scheduler.
                requestHideWaitingDialog("switchToVehicle")

                (application as SunrayApplication).restart()
            }
            .subscribe(
                { result ->
                    switchToVehicleSuccess(result)
                },
                { error ->
                    switchToVehicleErrorHandler(error)
                })
        addToDisposables(disposable)
    }

    /**
     * Clears the stored vehicle settings, unlinks the dashboard, unbinds the CCU, deletes the
     * vehicle row and its maintenance plan, and then reloads the target vehicle.
     */
    fun unpairVehicle(context: Context, vehicle: Vehicle) {
        // Runs on the io thread because of subscribeOn. The settings are cleared before the unlink
        // starts.
        val disposable = Single.create<Boolean> { emitter ->
            _currentVehicle = null

            appSettings.modelNo = emptyString()
            appSettings.vinNumber = emptyString()
            appSettings.assemblyNo = emptyString()
            appSettings.dashboardId = emptyString()
            appSettings.vehicleName = emptyString()
            appSettings.engineDisplacement = 0
            appSettings.plateNumber = emptyString()

            val result = SunrayConnectionLibrary.unlinkToDevice(context, vehicle.dashboardMacAddress)
            emitter.onSuccess(result)
        }
            .flatMap {
                // Server failures during the CCU unbind fall back to the vehicle inside
                // unbindFromCcu, so the database deletes still run.
                unbindFromCcu(vehicle)
            }
            .flatMapCompletable {
                // The vehicle row is deleted by VIN and user id, then the maintenance plan by
                // dashboard MAC, in that order through andThen.
                trackerDatabase.vehicleDao().delete(vehicle.vinNumber, appSettings.userId)
                    .andThen(trackerDatabase.scooterMaintenancePlanDao().deleteViaMacAddress(vehicle.dashboardMacAddress))
            }
            .onErrorComplete { error ->
                unpairVehicleErrorFilter(error)
            }
            .subscribeOn(Schedulers.io())
            .delay(SWITCH_VEHICLE_DELAY_TIME, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { requestShowWaitingDialog("unpairVehicle") }
            .doFinally { requestHideWaitingDialog("unpairVehicle") }
            .subscribe(
                {
                    // getTargetVehicle then loads whatever target the database reports. If none
                    // exists, its error path resets the current vehicle.
                    PairingStatusController.clearInfo(appSettings)
                    getTargetVehicle()
                },
                { error ->
                    unpairVehicleErrorHandler(error)
                })
        addToDisposables(disposable)
    }

    /**
     * Same steps as unpairVehicle, plus an isRepairNewScooter event at the end. It shares the
     * "unpairVehicle" dialog tag, so the two calls drive one dialog source.
     */
    fun repairVehicle(context: Context, vehicle: Vehicle) {
        val disposable = Single.create<Boolean> { emitter ->
            _currentVehicle = null

            appSettings.modelNo = emptyString()
            appSettings.vinNumber = emptyString()
            appSettings.assemblyNo = emptyString()
            appSettings.dashboardId = emptyString()
            appSettings.vehicleName = emptyString()
            appSettings.engineDisplacement = 0
            appSettings.plateNumber = emptyString()

            val result = SunrayConnectionLibrary.unlinkToDevice(context, vehicle.dashboardMacAddress)
            emitter.onSuccess(result)
        }
            .flatMap {
                unbindFromCcu(vehicle)
            }
            .flatMapCompletable {
                trackerDatabase.vehicleDao().delete(vehicle.vinNumber, appSettings.userId)
                    .andThen(trackerDatabase.scooterMaintenancePlanDao().deleteViaMacAddress(vehicle.dashboardMacAddress))
            }
            .onErrorComplete { error ->
                repairVehicleErrorFilter(error)
            }
            .subscribeOn(Schedulers.io())
            .delay(SWITCH_VEHICLE_DELAY_TIME, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { requestShowWaitingDialog("unpairVehicle") }
            .doFinally { requestHideWaitingDialog("unpairVehicle") }
            .subscribe(
                {
                    PairingStatusController.clearInfo(appSettings)
                    getTargetVehicle()
                    // Posted after getTargetVehicle has been started, not after it finishes.
                    _isRepairNewScooter.postValue(Event(Unit))
                },
                { error ->
                    repairVehicleErrorHandler(error)
                })
        addToDisposables(disposable)
    }

    /**
     * Asks the use case for the vehicle behind remoteDashboardId and reports the result as a
     * NewScooter value.
     */
    fun fetchVehicleInfo(remoteDashboardId: String?) {
        // This true goes straight to the mediator. The hide comes later through the
        // "fetchVehicleInfo" source in doFinally.
        _showLoadingDialog.postValue(Event(true))

        fetchVehicleInfoUseCase.execute(
            remoteDashboardId,
            onSuccess =
            { vehicle ->
                if (vehicle.hasVinNumber) {
                    // The pairing type is updated only when the server vehicle has a VIN.
                    pairingInfoCache.checkPairingType(vehicle.components)
                    _isNewScooterFetched.postValue(Event(NewScooter.NEW_SCOOTER_WITH_VIN))
                } else {
                    Timber.e("Fail to get vehicle info from server for dashboard ${vehicle.dashboardId}")
                    _isNewScooterFetched.postValue(Event(NewScooter.NEW_SCOOTER_WO_VIN))
                }
            },
            onError =
            { error ->
                Timber.e(error)
                _isNewScooterFetched.postValue(Event(NewScooter.NO_NEW_SCOOTER))
            },
            doFinally = { requestHideWaitingDialog("fetchVehicleInfo") },
            doOnSubscribe = { requestShowWaitingDialog("fetchVehicleInfo") }
        )
    }

    /**
     * Passing no tag makes requestHideWaitingDialog post false to every source.
     */
    fun checkShowWaitingDialog() {
        requestHideWaitingDialog()
    }

    /**
     * Registers one source per caller tag with the mediator on first use, then posts true to that
     * source.
     */
    private fun requestShowWaitingDialog(from: String) {
        if (_showLoadingDialogMap.containsKey(from).not()) {
            val liveData = MutableLiveData<Event<Boolean>>()
            // A true event is passed through. A false event is re-checked against every source.
            // Example: resolveLaunchIntent and switchToVehicle both show, then resolveLaunchIntent
            // hides; switchToVehicle still holds true, so the mediator stays true.
            _showLoadingDialog.addSource(liveData) { event ->
                _showLoadingDialog.postValue(
                    Event(
                        if (event.peekContent()) true else _showLoadingDialogMap.any { it.value.value?.peekContent() == true }
                    )
                )
            }

            // putIfAbsent keeps the first source stored under a tag.
            _showLoadingDialogMap.putIfAbsent(from, liveData)
        }
        _showLoadingDialogMap[from]?.postValue(Event(true))
    }

    /**
     * With a known tag only that source gets false. A null or unknown tag posts false to every
     * source, which closes the dialog for all callers.
     */
    private fun requestHideWaitingDialog(from: String? = null) {
        from?.let {
            val liveData = _showLoadingDialogMap[it]
            liveData?.postValue(Event(false)) ?: run {
                _showLoadingDialogMap.forEach { (_, mutableLiveData) ->
                    mutableLiveData.postValue(Event(false))
                }
            }
        } ?: run {
            _showLoadingDialogMap.forEach { (_, mutableLiveData) ->
                mutableLiveData.postValue(Event(false))
            }
        }
    }

    /**
     * Returns the vehicle unchanged when it has no CCU. Otherwise it drops BLE first and then
     * tells the server to unbind by engine number.
     */
    private fun unbindFromCcu(vehicle: Vehicle): Single<Vehicle> {
        return if (!vehicle.hasCCU()) {
            Single.just(vehicle)
        } else {
            Single.create<Vehicle> {
                // disconnect from BLE before call vehicleConnect
                disconnectCcuBle()
                it.onSuccess(vehicle)
            }.flatMap {
                // The false argument is passed to vehicleConnect for the unbind. Any error from
                // this call yields the original vehicle.
                ccuVehicleRepository.vehicleConnect(it.engineNumber, false)
                    .doOnSuccess { result -> unbindFromCcuSuccess(result) }
                    .flatMap { result -> unbindFromCcuFallback(it, result) }
                    .onErrorReturnItem(vehicle)
            }
        }
    }

    /**
     * Both LiveData receive the same name, computed from _currentVehicle each time.
     */
    private fun notifyCurrentVehicleConnected() {
        _currentVehicleName.postValue(updateCurrentConnectedVehicle(_currentVehicle))
        viewStateUpdate.postValue(ViewStateKlass.UpdateConnectedVehicle(updateCurrentConnectedVehicle(_currentVehicle)))
    }

    /**
     * Writes the seven vehicle fields that unpairVehicle and repairVehicle clear.
     */
    private fun setVehicleInfoSettings(vehicle: Vehicle) {
        appSettings.modelNo = vehicle.modelNumber
        appSettings.vinNumber = vehicle.vinNumber
        appSettings.assemblyNo = vehicle.assemblyNumber
        appSettings.dashboardId = vehicle.dashboardId
        appSettings.vehicleName = vehicle.deviceName
        appSettings.engineDisplacement = vehicle.displacement
        appSettings.plateNumber = vehicle.plateNumber
    }

    /**
     * The new target MAC is set before the current BLE device is disconnected.
     */
    private fun reconnectSolvinoBT(vehicle: Vehicle) {
        pairingStatusController.setTargetDevice(vehicle.dashboardMacAddress)
        SunrayBleAdapter.disconnectDevice(application.applicationContext)
    }

    /**
     * Stops the CCU in the opposite order to connectCcuBle: BLE, then the operator, then the
     * settings handler.
     */
    private fun disconnectCcuBle() {
        ccuOperator.disconnectBle()
        ccuOperator.stopOperation()
        ccuSettingsHandler.stop()
    }

    private fun connectCcuBle(vehicle: Vehicle) {
        // Without a certification nothing starts and the vehicle stays without a CCU link.
        val vehicleCertification = ccuInstance.getVehicleCertification(
            // the certification of this VIN is looked up under a substitute VIN
            if("RFBEA10UAJB100049" == vehicle.vinNumber) "RFVPAC60191004839" else vehicle.vinNumber
        )

        if (vehicleCertification != null) {
            ccuOperator.startOperation(vehicleCertification)
            ccuOperator.connectBle(vehicleCertification)
            ccuSettingsHandler.start(vehicleCertification)
        }
    }

    /**
     * Saves CCU static info to appSettings. A vehicle without a CCU gets a default
     * VehicleStaticInfo written instead.
     */
    private fun getCcuVehicleStaticInfo(vehicle: Vehicle) {
        if (vehicle.hasCCU().not()) {
            // Writing default info replaces the CCU fields left by a previous vehicle.
            saveVehicleStaticInfo(VehicleStaticInfo())
        } else {
            val vehicleCertification = ccuInstance.getVehicleCertification(
                // the certification of this VIN is looked up under a substitute VIN
                if("RFBEA10UAJB100049" == vehicle.vinNumber) "RFVPAC60191004839" else vehicle.vinNumber
            )

            // Without a certification nothing is saved, so the earlier CCU values stay in
            // appSettings.
            if (vehicleCertification != null) {
                val disposable = ccuVehicleRepository.getVehicleStaticInfo(vehicleCertification)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { vehicleStaticInfo ->
                            saveVehicleStaticInfo(vehicleStaticInfo)
                        },
                        { error ->
                            vehicleStaticInfoErrorHandler(error)
                        })
                addToDisposables(disposable)
            }
        }
    }

    /**
     * Copies the CCU identifiers and firmware versions into appSettings, one field each.
     */
    private fun saveVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo) {
        appSettings.ccuId = vehicleStaticInfo.iccid
        appSettings.ccuHwVersion = vehicleStaticInfo.hardwareVersion
        appSettings.ccuImei = vehicleStaticInfo.imei
        appSettings.ccuDeviceCode = vehicleStaticInfo.bleAddress
        appSettings.commMcuFwVersion = vehicleStaticInfo.ccuCommMCUFirmwareVersion
        appSettings.hostMcuFwVersion = vehicleStaticInfo.ccuHostMCUFirmwareVersion
        appSettings.modemVersion = vehicleStaticInfo.mcuModemVersion
    }

    private fun isCcuBleConnected(): Boolean {
        return false    // always need to create connection.
    }

    ///////////////////////////////////////////////////////////////////////////
    // steps of the streams above
    ///////////////////////////////////////////////////////////////////////////

    private fun dashboardConnectedMapper(event: ScooterStatusEvent) = DashboardConnectedFilter(event)

    private fun resolveLaunchIntentErrorHandler(error: Throwable) = LaunchIntentErrorLogger(error)

    /**
     * Each step below wraps a stream callback in a helper built from its arguments, so the chains
     * above stay short. This one builds ViewerVehiclesUpdater with the accumulator and this view
     * model and applies it to the database rows.
     */
    private fun vehiclesOfViewerSuccess(allVehicles: MutableList<Vehicle>, dbVehicles: List<Vehicle>) =
        ViewerVehiclesUpdater(allVehicles, this)(dbVehicles)

    private fun vehiclesOfViewerErrorHandler(error: Throwable) = ViewerErrorLogger(error)

    /**
     * Its result is the Single that the target vehicle chain continues with after the server
     * lookup.
     */
    private fun pairingComponentsHandler(dbVehicle: Vehicle, vehicleDao: VehicleDao, remoteVehicle: Vehicle) =
        RemoteVehicleMerger(this, dbVehicle, vehicleDao)(remoteVehicle)

    /**
     * Called from onErrorResumeNext, so its result replaces the failed server lookup.
     */
    private fun pairingComponentsErrorHandler(dbVehicle: Vehicle, error: Throwable) = DbVehicleFallback(dbVehicle)(error)

    private fun componentsMapper(vehicle: Vehicle, components: List<ComponentEntity>) = ComponentsAssigner(vehicle)(components)

    private fun switchToVehicleSuccess(result: Boolean) = SwitchSuccessLogger(result)

    private fun switchToVehicleErrorHandler(error: Throwable) = SwitchErrorLogger(error)

    /**
     * The filter's result decides whether onErrorComplete turns the error into completion.
     */
    private fun unpairVehicleErrorFilter(error: Throwable) = UnpairEmptyResultCheck(error)

    private fun unpairVehicleErrorHandler(error: Throwable) = UnpairErrorLogger(error)

    private fun repairVehicleErrorFilter(error: Throwable) = RepairEmptyResultCheck(error)

    private fun repairVehicleErrorHandler(error: Throwable) = RepairErrorLogger(error)

    /**
     * Runs in doOnSuccess after the server unbind. The helper receives this view model along with
     * the response.
     */
    private fun unbindFromCcuSuccess(result: ConnectResponse) = CcuClearCertification(this)(result)

    private fun unbindFromCcuFallback(vehicle: Vehicle, result: ConnectResponse) = VehicleAfterUnbind(vehicle)(result)

    private fun vehicleStaticInfoErrorHandler(error: Throwable) = CcuStaticInfoErrorLogger(error)

    /**
     * Of these states, only UpdateConnectedVehicle is posted by this class.
     */
    sealed class ViewStateKlass {
        data class UpdateConnectedVehicle(val connectedVehicleName: String = "") : ViewStateKlass()
        data class InitTabs(val intentBundle: Bundle? = null): ViewStateKlass()
        data class UpdateUserDisplayName(val userDisplayName: String = ""): ViewStateKlass()
    }

    companion object {

        /**
         * The wait in milliseconds used by switchToVehicle, unpairVehicle and repairVehicle before
         * they finish.
         */
        private const val SWITCH_VEHICLE_DELAY_TIME = 5_000L
        const val PRIMARY_TAB_STATE = "PRIMARY_TAB_STATE"
        const val SECONDARY_TAB_STATE = "SECONDARY_TAB_STATE"
    }
}
