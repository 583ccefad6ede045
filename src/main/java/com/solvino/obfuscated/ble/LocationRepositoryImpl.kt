/*
 * Routes location calls to the locator's two data sources: stored mobile and vehicle locations go
 * to the local one, while current, historical and live vehicle locations go to the remote one.
 * Live updates are shared: the first listener creates one multicast Flowable and later callers
 * receive that same instance. The stream is dropped from the cache when its upstream ends, so the
 * next call builds a fresh one.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.MobileLocation
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.model.VehicleLocation
import com.solvino.ccu.data.repository.LocationRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class LocationRepositoryImpl(
    private val dataSourceFactory: RemoteLocalDataSourceLocator
) : LocationRepository {

    /**
     * Backing field, accessed only through cachedVehicleLocation so each read and write holds the
     * lock.
     */
    private var vehicleLocationFlowable: Flowable<VehicleLocation>? = null

    // Guards reads and writes of the shared vehicle location stream.
    private val lock = Any()

    private var cachedVehicleLocation: Flowable<VehicleLocation>?
        get() = synchronized(lock) { vehicleLocationFlowable }
        set(value) = synchronized(lock) { vehicleLocationFlowable = value }

    override fun deleteAllLocalMobileLocations(): Completable = dataSourceFactory.localDataSource.deleteAllLocalMobileLocations()

    override fun deleteAllLocalVehicleLocations(): Completable = dataSourceFactory.localDataSource.deleteAllLocalVehicleLocations()

    override fun getCurrentVehicleLocation(vehicleCertification: VehicleCertification): Single<VehicleLocation> =
        dataSourceFactory.remoteDataSource.getCurrentVehicleLocation(vehicleCertification)

    override fun getHistoricalLocation(
        vehicleCertification: VehicleCertification,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Single<List<VehicleLocation>> = dataSourceFactory.remoteDataSource.getHistoricalLocation(
        vehicleCertification,
        startTime,
        endTime,
        limit
    )

    override fun getLocalMobileLocations(): Single<List<MobileLocation>> = dataSourceFactory.localDataSource.getLocalMobileLocations()

    override fun getLocalVehicleLocations(): Single<List<VehicleLocation>> = dataSourceFactory.localDataSource.getLocalVehicleLocations()

    /**
     * The certification is used only when a stream is created; while one is cached, a call for
     * another vehicle still gets the first vehicle's stream.
     */
    override fun listenVehicleLocation(vehicleCertification: VehicleCertification): Flowable<VehicleLocation> {
        // Holding the lock across the null check and the assignment stops two callers from
        // building two streams; synchronized is reentrant, so the accessors can take the lock
        // again here.
        return synchronized(lock) {
            if(cachedVehicleLocation == null) {
                cachedVehicleLocation = dataSourceFactory.remoteDataSource.listenVehicleLocation(vehicleCertification)
                    .doFinally {
                        cachedVehicleLocation = null
                    }
                    .share()
            }
            // Return the cached instance.
            cachedVehicleLocation ?: throw Exception("ListenVehicleLocationUseCase should not be null")
        }
    }

    override fun saveLocalMobileLocation(mobileLocation: MobileLocation): Completable = dataSourceFactory.localDataSource.saveLocalMobileLocation(mobileLocation)

    override fun saveLocalVehicleLocation(vehicleLocation: VehicleLocation): Completable = dataSourceFactory.localDataSource.saveLocalVehicleLocation(vehicleLocation)
}
