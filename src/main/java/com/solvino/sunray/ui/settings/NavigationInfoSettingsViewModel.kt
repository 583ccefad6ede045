/*
 * Backs the navigation info settings screen. It builds the visible settings list from the given
 * setting items and turns user actions (map download, map selection, confirming the purchase
 * notice) into one-shot view states posted to one LiveData. Each setting gets
 * navigationInfoCallback, so its own actions post to that same stream. Creating the instance
 * starts map SDK initialisation on an IO thread. selectMap asks the server whether the purchase
 * notice was seen and then navigates or shows the notice, and the Runnable from
 * getTaskAfterConfirmed records the notice and then navigates.
 */
package com.solvino.sunray.ui.settings

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvino.map.SolvinoMapSdk
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.navigation.ui.NavigationDialogFactory
import com.solvino.sunray.service.services.SolvinoService
import com.solvino.sunray.ui.settings.factory.ui.SettingsFactory
import com.solvino.sunray.ui.settings.model.base.BaseSettings
import com.solvino.sunray.ui.settings.model.item.SettingItem
import com.solvino.sunray.utils.Event
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class NavigationInfoSettingsViewModel(settingItems: Collection<SettingItem>): BaseSettingsViewModel(settingItems) {

    @Inject lateinit var mapManager: MapManager
    @Inject lateinit var solvinoMapSdk: SolvinoMapSdk
    @Inject lateinit var solvinoService: SolvinoService

    private val settingItems = settingItems
    /**
     * Every state is wrapped in Event, so an observer can handle each one once even after a
     * configuration change re-delivers the last value.
     */
    private val _navigationInfoSettingsLiveData = MutableLiveData<Event<NavigationInfoSettingsViewState>>()
    val navigationInfoSettingsLiveData: LiveData<Event<NavigationInfoSettingsViewState>>
        get() = _navigationInfoSettingsLiveData
    /**
     * Uses postValue rather than setValue, so settings can report states from any thread; the
     * value is delivered on the main thread.
     */
    private val navigationInfoCallback: (NavigationInfoSettingsViewState) -> Unit = { _navigationInfoSettingsLiveData.postValue(Event(it)) }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        // Disposes the subscriptions collected here (those from selectMap) before the base class
        // runs its own cleanup.
        compositeDisposable.clear()
        super.onCleared()
    }

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .appComponent
            .inject(this)
    }

    init {
        initSolvinoMapSdk()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun syncMapManager() {
        // Runs on each ON_RESUME once this object is registered as a lifecycle observer, so map
        // state is refreshed whenever the screen returns.
        mapManager.sync(-1L, -1L, 0L, -1L)
    }

    /**
     * Check for download size
     */
    fun downloadMap(context: Context, mapName: String?, mapDisplayName: String?) {
        // A null map name does nothing: no state is posted and no dialog is shown.
        if (mapName != null) {
            val downloadSize = mapManager.getRequiredSpaceForMapDownload(mapName)
            val availableSpace = mapManager.availableSpaceForDownload
            // The required space is compared with the free space before anything is downloaded.
            // For example, 500 needed against 300 free posts DialogNoEnoughSpace carrying both
            // numbers and the display name, or mapName when the display name is null. 300 needed
            // against 500 free shows the confirmation dialog.
            if (downloadSize > availableSpace) {
                _navigationInfoSettingsLiveData.postValue(
                    Event(NavigationInfoSettingsViewState.DialogNoEnoughSpace(
                        mapDisplayName ?: mapName,
                        downloadSize,
                        availableSpace)))
            } else {
                // The dialog reports its choice through the second callback argument. A missing or
                // non-Boolean value counts as false, and the result is passed to downloadMap as
                // the Wi-Fi flag.
                NavigationDialogFactory.createLargeMapDownloadDialog(
                    context,
                    mapDisplayName ?: mapName,
                    downloadSize,
                    availableSpace,
                    null
                ) { _, any ->
                    val isWifi = (any as? Boolean) ?: false
                    Observable.just(isWifi)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            // downloadMap returns a Boolean. False is shown as the same
                            // download-failed dialog as a thrown error.
                            mapManager.downloadMap(mapName, isWifi)
                        }
                        .subscribeBy(onNext = {
                            if (!it) {
                                _navigationInfoSettingsLiveData.postValue(
                                    Event(
                                        NavigationInfoSettingsViewState.DialogMessage(
                                            resources.getString(R.string.title_error),
                                            resources.getString(R.string.text_failed_to_download_map))))
                            }
                        }, onError = {
                            Timber.e(it)
                            _navigationInfoSettingsLiveData.postValue(
                                Event(
                                    NavigationInfoSettingsViewState.DialogMessage(
                                        resources.getString(R.string.title_error),
                                        resources.getString(R.string.text_failed_to_download_map))))
                        }, onComplete = {
                        })
                    true
                }.show()
            }
        }
    }

    /**
     * The checks run in a fixed order, and each failing check posts its own dialog: no network,
     * then an empty dashboard id (DialogConnectScooter), then map manager initialisation, then an
     * invalid map manager (DialogRestart). The server is asked only after all of them pass.
     */
    fun selectMap(purchaseMode: Int) {
        if (isNetworkConnected) {
            if (!TextUtils.isEmpty(appSettings.dashboardId)) {
                if (mapManager.isInitialized) {
                    if (mapManager.isInvalid) {
                        _navigationInfoSettingsLiveData.postValue(
                            Event(NavigationInfoSettingsViewState.DialogRestart))
                    } else {
                        // Trigger seenMapPurchaseNotice
                        val observable: Observable<Boolean>
                        // Mode 0 sends the event type "default". Every other mode, not just 2,
                        // sends "scooter_purchased".
                        if (purchaseMode == 0) {
                            observable = seenMapPurchaseNotice(appSettings.firebaseToken, appSettings.vinNumber,
                                "default")
                        } else {
                            observable = seenMapPurchaseNotice(appSettings.firebaseToken, appSettings.vinNumber,
                                "scooter_purchased")
                        }
                        observable
                            .doOnSubscribe {
                                // Waiting is posted when the subscription starts, before the
                                // network request, so the UI can show progress at once.
                                _navigationInfoSettingsLiveData.postValue(
                                    Event(NavigationInfoSettingsViewState.Waiting))
                            }
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(onNext = {
                                if (it) {
                                    // True means the notice was already seen, so the user goes
                                    // straight to map selection. Mode 0 is titled "get 1 free map"
                                    // and every other mode "buy maps". False posts DialogMapNotice
                                    // with the same mode.
                                    if (purchaseMode == 0) {
                                        _navigationInfoSettingsLiveData.postValue(
                                            Event(
                                                NavigationInfoSettingsViewState.NavToSelectMap(
                                                    purchaseMode,
                                                    R.string.title_get_1_free_map)))
                                    } else {
                                        _navigationInfoSettingsLiveData.postValue(
                                            Event(
                                                NavigationInfoSettingsViewState.NavToSelectMap(
                                                    purchaseMode,
                                                    R.string.title_buy_maps)))
                                    }
                                } else {
                                    _navigationInfoSettingsLiveData.postValue(
                                        Event(NavigationInfoSettingsViewState.DialogMapNotice(purchaseMode)))
                                }
                            }, onError = {
                                Timber.e(it)
                                _navigationInfoSettingsLiveData.postValue(
                                    Event(
                                        NavigationInfoSettingsViewState.DialogMessage(
                                            resources.getString(R.string.title_server_error),
                                            resources.getString(R.string.text_unable_to_access_server))))
                            }, onComplete = {

                            })
                            .addTo(compositeDisposable)
                    }
                } else {
                    // When the map manager is not initialised, the VIN decides the message: an
                    // invalid frame number gets the "no VIN found" dialog, and a valid one gets
                    // DialogUnhandle.
                    if (!EventManager.isValidFrameNo(appSettings.vinNumber)) {
                        _navigationInfoSettingsLiveData.postValue(
                            Event(NavigationInfoSettingsViewState.DialogMessage(
                                resources.getString(R.string.title_no_vin_number_found),
                                resources.getString(R.string.text_we_can_not_verify_your_vin_number_please_contact_kymco)
                            )))
                    } else {
                        _navigationInfoSettingsLiveData.postValue(
                            Event(NavigationInfoSettingsViewState.DialogUnhandle))
                    }
                }
            } else {
                _navigationInfoSettingsLiveData.postValue(
                    Event(NavigationInfoSettingsViewState.DialogConnectScooter))
            }
        } else {
            _navigationInfoSettingsLiveData.postValue(
                Event(NavigationInfoSettingsViewState.DialogNoNetwork))
        }
    }

    /**
     * Nothing is sent when this is called; the returned Runnable starts the request only when run.
     * It gets an ID token and, if the token is not empty, records the notice version, VIN, event
     * type and current time in milliseconds. An empty token skips the request and emits false,
     * which ends in the generic error dialog.
     */
    fun getTaskAfterConfirmed(purchaseMode: Int): Runnable {
        return Runnable {
            userManager.getIdToken(appSettings.firebaseToken)
                .concatMap {
                    if (!TextUtils.isEmpty(it)) {
                        // toInt throws if the resource is not an integer. Because this runs inside
                        // concatMap, the exception reaches onError and shows the error dialog
                        // instead of crashing.
                        val postMessageVersion = resources.getString(R.string.text_map_purchase_notice_version).toInt()
                        val eventType: String
                        if (purchaseMode == 0) {
                            eventType = "default"
                        } else {
                            eventType = "scooter_purchased"
                        }
                        solvinoService.updateMapPurchaseNotice(
                            it,
                            postMessageVersion,
                            appSettings.vinNumber,
                            eventType,
                            System.currentTimeMillis())
                    } else {
                        Observable.just(false)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    if (it) {
                        // Only modes 0 and 2 lead to navigation. A true result for any other mode
                        // posts no state.
                        if (purchaseMode == 0) {
                            _navigationInfoSettingsLiveData.postValue(
                                Event(NavigationInfoSettingsViewState.NavToSelectMap(purchaseMode, R.string.title_get_1_free_map)))
                        } else if (purchaseMode == 2) {
                            _navigationInfoSettingsLiveData.postValue(
                                Event(NavigationInfoSettingsViewState.NavToSelectMap(purchaseMode, R.string.title_buy_maps)))
                        }
                    } else {
                        _navigationInfoSettingsLiveData.postValue(
                            Event(NavigationInfoSettingsViewState.DialogMessage(
                                resources.getString(R.string.title_error),
                                resources.getString(R.string.something_went_wrong)
                            )))
                    }
                }, onError = {
                    Timber.e(it)
                    _navigationInfoSettingsLiveData.postValue(
                        Event(NavigationInfoSettingsViewState.DialogMessage(
                            resources.getString(R.string.title_error),
                            resources.getString(R.string.something_went_wrong)
                        )))
                }, onComplete = {
                })
        }
    }

    /**
     * Builds the debug text for the unhandled-state dialog. Several fields join the app's stored
     * value and the map SDK's persisted value with a slash, so a mismatch between them is easy to
     * see.
     */
    fun getUnHandleMessage(): String {
        val displacementInfo: String
        // A displacement of zero or less is shown as the text "null". For example, 125 gives
        // "125/…" and 0 gives "null/…".
        if (appSettings.getScooterInfoDisplacement(appSettings.serialNo) > 0) {
            displacementInfo = "${appSettings.getScooterInfoDisplacement(appSettings.serialNo)}"
        } else {
            displacementInfo = "null"
        }
        val displacementMap: String
        if (solvinoMapSdk.persistentCcValue > 0) {
            displacementMap = "${solvinoMapSdk.persistentCcValue}"
        } else {
            displacementMap = "null"
        }
        return resources.getString(
            R.string.text_debug_info,
            solvinoMapSdk.initState?.toString() ?: "",
            Build.MODEL,
            Build.VERSION.RELEASE,
            "2.1.13 - (578)",
            "${appSettings.userId}/${solvinoMapSdk.persistentUserId}",
            String.format("%d.%02d (%d.%d)",
                appSettings.fwVersion.majorVersion,
                appSettings.fwVersion.minorVersion,
                appSettings.fwVersion.resourceMajorVersion,
                appSettings.fwVersion.resourceMinorVersion),
            appSettings.serialNo,
            "${appSettings.vinNumber}/${solvinoMapSdk.persistentScooterId}",
            appSettings.modelNo,
            "$displacementInfo/$displacementMap")
    }

    /**
     * Emits the server's seen flag for this VIN and event type. An empty ID token skips the
     * request and emits false, so selectMap then shows the notice dialog rather than a server
     * error.
     */
    private fun seenMapPurchaseNotice(firebaseToken: String, vinNumber: String, eventType: String): Observable<Boolean> {
        return userManager.getIdToken(firebaseToken).concatMap {
            if (!TextUtils.isEmpty(it)) {
                solvinoService.seenMapPurchaseNotice(it,
                    resources.getString(R.string.text_map_purchase_notice_version).toInt(),
                    vinNumber,
                    eventType)
            } else {
                Observable.just(false)
            }
        }
    }

    /**
     * Init SolvinoMapSdk
     */
    private fun initSolvinoMapSdk() {
        // The SDK is initialised only if it is not already, on an IO thread. Failures are only
        // logged, and no state is posted to the UI.
        Completable.create {
            if (!solvinoMapSdk.isInitialized) {
                solvinoMapSdk.init()
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe({
            Timber.d("Init MapSdk Complete")
        }, {
            Timber.e(it)
        }).apply {
            // Kept with the base class's disposables rather than compositeDisposable, so onCleared
            // here does not dispose it directly.
            addToDisposables(this)
        }
    }

    override fun buildVisibleSettings(): List<BaseSettings> {
        Timber.e("getSettings")
        // Each item is turned into settings by its factory and wired to navigationInfoCallback;
        // settings reporting isVisible false are dropped. The list keeps the order of the item
        // collection.
        return settingItems.map { SettingsFactory.createFactory(it, navigationInfoCallback).generateSettings() }
            .filter { it.isVisible() }
    }

    /**
     * Needed because the ViewModel's constructor takes the setting items, which the default
     * provider factory cannot supply. create ignores modelClass and always builds this type, so
     * the unchecked cast holds only when this class is the one requested.
     */
    class NavigationInfoSettingsViewModelFactory(settingItems: Collection<SettingItem>) : ViewModelProvider.Factory {

        private val settingItems = settingItems

        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T{
            return NavigationInfoSettingsViewModel(settingItems) as T
        }
    }
}
