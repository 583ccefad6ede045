package com.solvino.obfuscated.ble

import org.koin.core.Koin
import org.koin.core.inject

/**
 * Both data sources are resolved lazily from CcuKoinContext on first access, not at construction.
 */
open class RemoteLocalDataSourceLocator(): CcuKoinComponent {

    private val lazyRemoteDataSource: Lazy<VehicleRepositoryImpl3> =
        inject()

    private val lazyLocalDataSource: Lazy<LocalDataSourceImpl> =
        inject()

    open val remoteDataSource: VehicleDataSource
        get() = lazyRemoteDataSource.value

    open val localDataSource: VehicleDataSource
        get() = lazyLocalDataSource.value

    /**
     * Resolves injections from the module's own Koin context rather than the global one.
     */
    override fun getKoin(): Koin = CcuKoinContext.get()
}
