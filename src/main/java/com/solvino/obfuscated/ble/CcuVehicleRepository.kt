/*
 * Implements VehicleRepository by sending each call to the remote data source, the local data
 * source, or both, as supplied by dataSourceFactory. Simple reads and writes go to one side only.
 * Other reads try remote first and fall back to local, or query both sides at once with zip and
 * keep the record with the newer timestamp, sometimes writing it back. BLE signatures are read
 * locally and fetched remotely only when the local query finds no row. Live vehicle status is
 * cached as one shared Flowable per vehicle, guarded by lock and by the repository's own monitor.
 */
package com.solvino.obfuscated.ble

import androidx.room.EmptyResultSetException
import com.solvino.ccu.data.model.BleSignature
import com.solvino.ccu.data.model.CcuState
import com.solvino.ccu.data.model.ConnectResponse
import com.solvino.ccu.data.model.VehicleBMSInfo
import com.solvino.ccu.data.model.VehicleBindingInfo
import com.solvino.ccu.data.model.VehicleCcuInfo
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleComponent
import com.solvino.ccu.data.model.VehicleLastTripInfo
import com.solvino.ccu.data.model.VehicleMileageInfo
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.ccu.data.model.decoration.VehicleInfo
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.ccu.data.rule.Strategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import timber.log.Timber

/**
 * Keeps no state of its own apart from the cached status Flowable and the certification it was
 * built for; every other call goes to the data sources each time.
 */
class CcuVehicleRepository(@JvmField val dataSourceFactory: RemoteLocalDataSourceLocator) : VehicleRepository {
    @JvmField
    var vehicleStatusFlow: Flowable<List<VehicleComponent>>? = null

    /**
     * Monitor for vehicleStatusFlow and vehicleStatusCertification. The accessors take it, and so
     * does the doFinally callback, which runs on whatever thread the status stream ends or is
     * disposed on.
     */
    @JvmField
    val lock = Any()

    /**
     * The vehicle that the cached status Flowable belongs to. It is compared with equals, so an
     * equal certification object reuses the cache.
     */
    private var vehicleStatusCertification: VehicleCertification? = null

    override fun getVehicleInfo(vehicleCertification: VehicleCertification): Single<List<VehicleInfo>> {
        // Picks the data source rule matching the strategy
        val rule: DataSourceRule = when (Strategy.BLE_ONLY) {
            Strategy.BLE_ONLY -> BleOnlyRule()
            Strategy.LTE_ONLY -> LteOnlyRule()
            Strategy.BLE_FIRST -> BleFirstRule()
            Strategy.LTE_FIRST -> LteFirstRule()
        }
        return rule
            .executeSingle { it.getVehicleInfo(vehicleCertification) }
            .flatMap { bleVehicleInfos ->
                if (bleVehicleInfos.isEmpty()) dataSourceFactory.remoteDataSource.getVehicleInfo(vehicleCertification)
                else {
                    // Takes ccuState from the first VehicleCcuInfo in the rule's result, or
                    // UNKNOWN if there is none.
                    val ccuState =
                        (bleVehicleInfos.filterIsInstance<VehicleCcuInfo>().firstOrNull() as? VehicleCcuInfo)?.ccuState
                            ?: CcuState.UNKNOWN
                    // Remote info is fetched in both branches. Here each remote VehicleCcuInfo is
                    // copied with the BLE-side ccuState, and all other items pass through
                    // unchanged and in order. If the BLE result is empty, the remote list is
                    // returned as it is.
                    dataSourceFactory.remoteDataSource.getVehicleInfo(vehicleCertification)
                        .map {
                            buildList {
                                it.forEach {
                                    val copy = (it as? VehicleCcuInfo)?.copy(ccuState = ccuState) ?: it
                                    add(copy)
                                }
                            }
                        }
                }
            }
    }

    override fun vehicleConnect(scannerCode: String, isConnect: Boolean): Single<ConnectResponse> =
        dataSourceFactory.remoteDataSource.vehicleConnect(scannerCode, isConnect)

    override fun getVehicleBindingInfo(scannerCode: String): Single<VehicleBindingInfo> =
        dataSourceFactory.remoteDataSource.getVehicleBindingInfo(scannerCode)

    /**
     * Reads only from the local source. vehicleBleSignatureCreate below adds the remote fallback
     * on top of this call.
     */
    override fun getLocalVehicleBleSignature(vehicleCertification: VehicleCertification): Single<BleSignature> =
        dataSourceFactory.localDataSource.vehicleBleSignatureCreate(vehicleCertification)

    override fun vehicleBleSignatureCreate(vehicleCertification: VehicleCertification): Single<BleSignature> =
        getLocalVehicleBleSignature(vehicleCertification)
            .onErrorResumeNext {
                // Every local failure is logged, including the expected empty-row case.
                Timber.e(it)
                // Only EmptyResultSetException, which Room raises when a Single query returns no
                // row, leads to the remote call. The remote signature is returned but not saved
                // here.
                when (it) {
                    is EmptyResultSetException ->
                        dataSourceFactory.remoteDataSource.vehicleBleSignatureCreate(vehicleCertification)

                    else -> Single.error(it)
                }
            }

    override fun deleteVehicleBleSignature(bleSignature: BleSignature): Completable =
        dataSourceFactory.localDataSource.deleteVehicleBleSignature(bleSignature)

    override fun saveVehicleBleSignature(bleSignature: BleSignature): Completable =
        dataSourceFactory.localDataSource.saveVehicleBleSignature(bleSignature)

    fun getVehicleStatusFlow(): Flowable<List<VehicleComponent>>? =
        synchronized(lock) {
            vehicleStatusFlow
        }

    fun setVehicleStatusFlow(flowable: Flowable<List<VehicleComponent>>?) {
        synchronized(lock) {
            vehicleStatusFlow = flowable
        }
    }

    /**
     * synchronized(this) makes the check-and-replace step atomic across callers. The inner lock
     * guards the fields against doFinally. Example: listen(A), then listen(B). The cache now holds
     * B's flow, so when A's last subscriber leaves, A's doFinally sees B != A and leaves B's flow
     * cached.
     */
    override fun listenVehicleStatus(vehicleCertification: VehicleCertification): Flowable<List<VehicleComponent>> {
        synchronized(this) {
            // share() lets every caller use one upstream subscription. doFinally sits before
            // share, so it runs when the upstream ends or the last subscriber leaves. It clears
            // the cache if the cache still belongs to this vehicle, and the next call then
            // subscribes afresh.
            if (getVehicleStatusFlow() == null || vehicleStatusCertification != vehicleCertification) {
                synchronized(lock) { vehicleStatusCertification = vehicleCertification }
                setVehicleStatusFlow(
                    dataSourceFactory.remoteDataSource.listenVehicleStatus(vehicleCertification)
                        .doFinally {
                            synchronized(lock) {
                                if (vehicleStatusCertification == vehicleCertification) vehicleStatusFlow = null
                            }
                        }
                        .share()
                )
            }
            // The flow is read again through the accessor, and an exception is thrown only if that
            // read returns null.
            return getVehicleStatusFlow()
                ?: throw Exception("ListenVehicleStatusUseCase should not be null")
        }
    }

    override fun getVehicleStatus(vehicleCertification: VehicleCertification): Single<List<VehicleComponent>> =
        dataSourceFactory.remoteDataSource.getVehicleStatus(vehicleCertification)

    /**
     * A successful remote fetch is saved locally before it is emitted. If the fetch or the save
     * fails, the local copy is returned instead. The local Single is created when this method is
     * called but is subscribed only on error.
     */
    override fun getVehicleStaticInfo(vehicleCertification: VehicleCertification): Single<VehicleStaticInfo> =
        dataSourceFactory.remoteDataSource.getVehicleStaticInfo(vehicleCertification)
            .flatMap { saveVehicleStaticInfo(it).andThen(Single.just(it)) }
            .onErrorResumeNext(dataSourceFactory.localDataSource.getVehicleStaticInfo(vehicleCertification))

    override fun getBindedVehicleStaticInfo(): Single<List<VehicleStaticInfo>> =
        dataSourceFactory.remoteDataSource.getBindedVehicleStaticInfo()

    override fun deleteVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable =
        dataSourceFactory.localDataSource.deleteVehicleStaticInfo(vehicleStaticInfo)

    override fun saveVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable =
        dataSourceFactory.localDataSource.saveVehicleStaticInfo(vehicleStaticInfo)

    override fun updateVehicleStaticInfo(vehicleStaticInfo: VehicleStaticInfo): Completable =
        dataSourceFactory.localDataSource.updateVehicleStaticInfo(vehicleStaticInfo)

    /**
     * Both sides run together, and a failure on either side becomes an empty list, so zip always
     * produces a value.
     */
    override fun getVehicleBMSInfo(vehicleCertification: VehicleCertification): Single<List<VehicleBMSInfo>> =
        Single.zip(
            dataSourceFactory.remoteDataSource.getVehicleBMSInfo(vehicleCertification)
                .onErrorReturnItem(emptyList()),
            dataSourceFactory.localDataSource.getVehicleBMSInfo(vehicleCertification)
                .onErrorReturnItem(emptyList()),
        ) { remoteBMSInfo, localBMSInfo ->
            val remoteUpdatedAt = remoteBMSInfo.firstOrNull()?.updatedAt ?: 0L
            // Only the first element's updatedAt is compared, and an empty list counts as 0.
            val localUpdatedAt = localBMSInfo.firstOrNull()?.updatedAt ?: 0L
            when {
                remoteUpdatedAt > localUpdatedAt -> {
                    remoteBMSInfo
                }

                // && binds tighter than ||. With equal timestamps, the local list wins when both
                // are non-zero (100 vs 100 gives local), and both at 0 gives an empty list. With
                // remote 0 and local 50, local wins.
                localUpdatedAt > remoteUpdatedAt || localUpdatedAt > 0 && remoteUpdatedAt > 0 -> {
                    localBMSInfo
                }

                else -> emptyList()
            }
        }.flatMap {
            // A non-empty winner is saved locally even when it came from the local side. Save
            // errors go to ErrorIgnoringFunction, and the list is still emitted. An empty result
            // becomes an error that names the VIN.
            when {
                it.isNotEmpty() ->
                    saveVehicleBMSInfo(it)
                        .onErrorResumeNext(ErrorIgnoringFunction)
                        .andThen(Single.just(it))

                else ->
                    Single.error<List<VehicleBMSInfo>>(Throwable("${vehicleCertification.vin} BMS info is not found!!"))
            }
        }

    /**
     * Discards the value emitted by the local save, so the Completable only reports success or the
     * save's error.
     */
    override fun saveVehicleBMSInfo(vehicleBMSInfos: List<VehicleBMSInfo>): Completable =
        dataSourceFactory.localDataSource.saveVehicleBMSInfo(vehicleBMSInfos).flatMapCompletable {
            Completable.complete()
        }

    override fun reportVehicleStatus(
        vehicleCertification: VehicleCertification,
        vehicleComponents: List<VehicleComponent>
    ): Single<List<VehicleComponent>> =
        dataSourceFactory.remoteDataSource.reportVehicleStatus(vehicleCertification, vehicleComponents)

    /**
     * Remote only. getVehicleLastTripInfo calls it to push a newer local trip to the server.
     */
    override fun uploadTripInfo(
        vehicleCertification: VehicleCertification,
        vehicleLastTripInfo: VehicleLastTripInfo
    ): Single<VehicleLastTripInfo> =
        dataSourceFactory.remoteDataSource.syncLastTripInfo(vehicleCertification, vehicleLastTripInfo)

    /**
     * The certification is built from vinNumber alone, so any other certification fields stay at
     * their defaults.
     */
    fun saveLocalTripInfo(info: VehicleLastTripInfo): Single<VehicleLastTripInfo> =
        dataSourceFactory.localDataSource.syncLastTripInfo(VehicleCertification(vin = info.vinNumber), info)

    override fun saveTripBeginInfo(vehicleLastTripInfo: VehicleLastTripInfo): Completable =
        saveLocalTripInfo(vehicleLastTripInfo).flatMapCompletable {
            Timber.d("saveTripBeginInfo: $it")
            Completable.complete()
        }

    /**
     * Unbinding by VIN runs only after the local save succeeds, and the Completable finishes when
     * the unbind finishes.
     */
    override fun saveTripEndInfo(vehicleLastTripInfo: VehicleLastTripInfo): Completable =
        saveLocalTripInfo(vehicleLastTripInfo).flatMapCompletable {
            Timber.d("saveTripEndInfo: $it")
            dataSourceFactory.localDataSource.unbindVehicle(
                VehicleCertification(vin = vehicleLastTripInfo.vinNumber)
            )
        }

    /**
     * Only an incomplete trip record is returned; a complete record becomes an error. Errors from
     * the local lookup pass through unchanged.
     */
    override fun getIncompleteTripInfo(
        vehicleCertification: VehicleCertification,
        tripId: Int
    ): Single<VehicleLastTripInfo> =
        dataSourceFactory.localDataSource.getLastTripInfoByLimit(vehicleCertification, tripId).flatMap {
            when {
                !it.isComplete -> Single.just(it)
                else ->
                    Single.error<VehicleLastTripInfo>(Throwable("Current trip info did not receive begin command!!"))
            }
        }

    /**
     * Each side's failure is logged and replaced with an empty VehicleLastTripInfo, so zip always
     * pairs two records and compareWith decides the outcome.
     */
    override fun getVehicleLastTripInfo(vehicleCertification: VehicleCertification): Single<VehicleLastTripInfo> =
        Single.zip(
            dataSourceFactory.remoteDataSource.getVehicleLastTripInfo(vehicleCertification)
                .doOnError { Timber.e(it) }
                .onErrorReturnItem(VehicleLastTripInfo()),
            dataSourceFactory.localDataSource.getVehicleLastTripInfo(vehicleCertification)
                .doOnError { Timber.e(it) }
                .onErrorReturnItem(VehicleLastTripInfo()),
        ) { remoteTripInfo, localTripInfo ->
            remoteTripInfo to localTripInfo
        }.flatMap { (remote, local) ->
            when (remote.compareWith(local)) {
                VehicleLastTripInfo.TripInfoResult.BOTH_EMPTY ->
                    Single.error<VehicleLastTripInfo>(Throwable("${vehicleCertification.vin} trip info is not found!!"))

                VehicleLastTripInfo.TripInfoResult.VIN_IS_DIFFERENT ->
                    Single.error<VehicleLastTripInfo>(
                        Throwable("different vin number!!\nremote vin: ${remote.vinNumber}\nlocal vin: ${local.vinNumber}")
                    )

                VehicleLastTripInfo.TripInfoResult.THE_SAME -> Single.just(remote)
                // The local record is uploaded. If the upload fails, the local record is still
                // returned.
                VehicleLastTripInfo.TripInfoResult.TRIP_INFO_2_NEWER -> // local
                    uploadTripInfo(vehicleCertification, local).onErrorReturnItem(local)

                // The remote record is saved locally. If the save fails, the remote record is
                // still returned.
                VehicleLastTripInfo.TripInfoResult.TRIP_INFO_1_NEWER -> // remote
                    saveLocalTripInfo(remote).onErrorReturnItem(remote)
            }
        }

    /**
     * A failure on either side becomes a default VehicleMileageInfo, whose mileageUpdatedAt the
     * both-zero branch below treats as empty.
     */
    override fun getVehicleMileageInfo(vehicleCertification: VehicleCertification): Single<VehicleMileageInfo> =
        Single.zip(
            dataSourceFactory.remoteDataSource.getVehicleMileageInfo(vehicleCertification)
                .onErrorReturnItem(VehicleMileageInfo()),
            dataSourceFactory.localDataSource.getVehicleMileageInfo(vehicleCertification)
                .onErrorReturnItem(VehicleMileageInfo()),
        ) { remoteMileageInfo, localMileageInfo ->
            val remoteUpdatedAt = remoteMileageInfo.mileageUpdatedAt
            val localUpdatedAt = localMileageInfo.mileageUpdatedAt
            when {
                // Both at 0 means no side has data, so a fresh default is returned.
                remoteUpdatedAt == 0L && localUpdatedAt == 0L -> VehicleMileageInfo()
                // Ties go to remote here, so 200 vs 200 returns the remote record. This differs
                // from getVehicleBMSInfo, where a non-zero tie returns the local list.
                remoteUpdatedAt >= localUpdatedAt -> remoteMileageInfo
                remoteUpdatedAt < localUpdatedAt -> localMileageInfo
                else -> VehicleMileageInfo()
            }
        }
}
