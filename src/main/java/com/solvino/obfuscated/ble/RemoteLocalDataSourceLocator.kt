package com.solvino.obfuscated.ble

import org.koin.core.Koin
import org.koin.core.inject

/**
 * Both data sources are resolved lazily from the primary Koin on first access, not at construction.
 */
open class RemoteLocalDataSourceLocator(): KoinInjectable {

    private val lazyRemoteDataSource: Lazy<RemoteDataSourceImpl> =
        inject()

    private val lazyLocalDataSource: Lazy<LocalDataSourceImpl> =
        inject()

    open val remoteDataSource: VehicleApi
        get() = lazyRemoteDataSource.value

    open val localDataSource: VehicleApi
        get() = lazyLocalDataSource.value

    /**
     * Resolves injections from the module's own Koin context rather than the global one.
     */
    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()
}
