/*
 * Runs the low-battery flow between the phone and the Bluetooth navigation co-processor. It looks
 * up charging stations near the current location, keeps the two nearest, and when the device picks
 * one, stores and installs a one-waypoint trip to it. init gets a last known location, then starts
 * location listening and both Bluetooth subscriptions; destroy clears them again. The two
 * subscriptions share nearbyChargingStations: the count request refills it, and the navigation
 * request reads it by the index the device sends back. isInit keeps init and destroy from
 * repeating and stops a late location callback from starting anything after destroy.
 */
package com.solvino.sunray.navigation

import android.location.Location
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.api.asNearbyChargingSiteInfos
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler
import com.solvino.sunray.communication.bt.BluetoothManagerV20
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.LocalCreationManager
import com.solvino.sunray.model.data.Creation
import com.solvino.sunray.model.data.Waypoint
import com.solvino.sunray.model.location.LocationManager
import com.solvino.sunray.model.navigation.ChargingStation
import com.solvino.sunray.preference.AppSettings
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

class LowBatteryNavigationHandler : LowBatteryNavigation, LocationManager.OnLocationUpdateListener {

    // DI objects
    @Inject protected lateinit var localCreationManager: LocalCreationManager
    @Inject protected lateinit var dashboardManager: DashboardManager
    @Inject protected lateinit var apiDataRepository: ApiDataRepository
    @Inject protected lateinit var locationManager: LocationManager
    @Inject protected lateinit var bluetoothManagerV20: BluetoothManagerV20
    @Inject protected lateinit var appSettings: AppSettings

    /**
     * Holds every subscription started here; clear() disposes them but leaves the container
     * usable, so a later init can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * At most two stations, nearest first; position i here is what the device calls index i + 1.
     */
    private val nearbyChargingStations = mutableListOf<ChargingStation>()

    /**
     * Injection runs at construction, so every lateinit field below is set before init() can touch
     * it.
     */
    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication).appComponent.inject(this)
    }

    /**
     * Written by location callbacks and read on each count request; stays null until some location
     * is known.
     */
    private var currentLocation: Location? = null

    private val isInit = AtomicBoolean(false)

    override fun init() {
        // A second init is a no-op until destroy has flipped the flag back.
        if (isInit.compareAndSet(false, true)) {
            locationManager.getLastKnownLocation {
                // Nothing is registered when destroy ran before this callback.
                if (!isInit.get()) return@getLastKnownLocation
                // Falls back to the manager's last updated location, which may itself be null.
                currentLocation = it ?: locationManager.lastUpdatedCurrentLocation
                startListenLocation()
                subscribeGetChargingSitesCount()
                subscribeNavToChargingStation()
            }
        }
    }

    override fun destroy() {
        // Setting the flag to false also makes a still-pending location callback in init return
        // early.
        if (isInit.compareAndSet(true, false)) {
            compositeDisposable.clear()
            stopListenLocation()
            currentLocation = null
        }
    }

    override fun onLocationChanged(location: Location) {
        currentLocation = location
    }

    override fun onAccuracyChanged(accuracy: Int) {

    }

    /**
     * Recovers by registering the listener again.
     */
    override fun onLocationRequestFailed() {
        startListenLocation()
    }

    protected fun subscribeGetChargingSitesCount() {
        // Each device request triggers a fresh lookup. The count sent back is the size of the full
        // result, while the list keeps only two: with five stations found, the device is told 5
        // but only indexes 1 and 2 lead anywhere.
        bluetoothManagerV20.subscribeGetChargingSitesCount()
            .subscribeOn(Schedulers.single())
            .flatMap { callback ->
                // BTNav coProcessor will receive the count of charging stations later.

                val locationSingle = currentLocation?.let {
                    // The lambda runs per request, so it uses the location current at that moment,
                    // not at subscription time.
                    apiDataRepository.getNearbyChargingStations(it, appSettings.modelNo)
                } ?: Single.error(Throwable("Current location is null."))

                locationSingle
                    .onErrorReturn {
                        Timber.e(it)
                        emptyList()
                    }
                    .doOnSuccess { callback.onChargingSiteCountReceived(it.size) }
                    .toObservable()
            }
            .subscribeBy(
                onError = { Timber.e(it) },
                onComplete = {},
                onNext = {
                    nearbyChargingStations.clear()
                    nearbyChargingStations.addAll(selectCandidateChargingStations(it))
                }
            )
            .addTo(compositeDisposable)
    }

    protected fun subscribeNavToChargingStation() {
        // Each navigate request sends the candidates to the device and waits for the index it
        // chooses.
        bluetoothManagerV20.subscribeNavToCharge()
            .subscribeOn(Schedulers.single())
            .flatMap {
                // Request BTNav to send the info (name, distance, locations) of nearby charging sites. The coProcessor will return
                // an index where 255 represent there's no charging sites available.

                val bluetoothSingle =
                    if (nearbyChargingStations.isNotEmpty()) bluetoothManagerV20.sendNearbyChargingStationInfo(nearbyChargingStations.asNearbyChargingSiteInfos())
                    else Single.just(255)

                // A send failure is treated like "no stations" (255). Indexes 1 through the list
                // size then map to nearbyChargingStations[index - 1], and 0, 255 or anything
                // larger is dropped; with two candidates, 2 picks the second nearest and 3 is
                // ignored.
                bluetoothSingle
                    .onErrorReturnItem(255)
                    .toObservable()
            }
            .filter { it > 0 && it <= nearbyChargingStations.size }
            .map { nearbyChargingStations[it - 1] }
            .subscribeBy(
                onError = { Timber.e(it) },
                onComplete = {},
                onNext = {
                    Timber.d("start Navigation to ${it.name}, distance: ${it.distance} km, location: ${it.location}")
                    installNavigationCreation(it)
                }
            )
            .addTo(compositeDisposable)
    }

    protected fun startListenLocation() {
        locationManager.startListenLocationChanges(this)
    }

    protected fun stopListenLocation() {
        locationManager.stopListenLocationChanges(this)
    }

    protected fun installNavigationCreation(targetStation: ChargingStation) {
        // Builds a trip whose only waypoint is the chosen station, stores it locally, then
        // installs it for navigation, all off the main thread.
        Single.just(Creation(System.currentTimeMillis()))
            .subscribeOn(Schedulers.io())
            .map {
                it.apply {
                    creationType = "trip"
                    author = appSettings.userId
                    waypoints = listOf(Waypoint(targetStation.name, targetStation.location.latitude, targetStation.location.longitude))
                }
            }
            .flatMap {
                // firstOrError keeps only the first emission; a stream that completes empty ends
                // as an error and is logged below.
                localCreationManager.storeCreation(it, null)
                    .firstOrError()
            }
            .flatMap {
                // Installing needs the id of the stored creation, so it can only follow the store
                // step.
                dashboardManager.installCreationWithNavType(it.creationId, BTNavApiHandler.NavStartUIType.START_DIRECTLY_FROM_WARRANTY)
                    .firstOrError()
            }
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { Timber.d("Navigation creation ${it.creationId} is started") }
            )
            .addTo(compositeDisposable)
    }

    protected fun selectCandidateChargingStations(stations: List<ChargingStation>, numOfCandidate: Int = 2)
            : List<ChargingStation> {
        // sortedBy is stable, so equal distances keep the API order. take returns the whole list
        // when it is shorter; for example, distances 3.2, 0.8 and 5.0 give 0.8 then 3.2.
        return stations.sortedBy { it.distance }.take(numOfCandidate)
    }
}
