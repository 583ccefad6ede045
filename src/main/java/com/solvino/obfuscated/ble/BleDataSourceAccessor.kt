package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.Koin
import org.koin.core.inject

class BleDataSourceAccessor : BleDataSourceHolder, VehicleCommandSource {

    override fun getKoin(): Koin = KoinHolder.primary

    private val bleDataSource: BleDataSource by inject()

    /**
     * Hands the lazily injected data source, from the primary container, to the block and returns
     * its stream unchanged.
     */
    override fun <T : Any> executeFlowable(f: (BleDataSourceScope) -> Flowable<T>): Flowable<T> {
        return bleDataSource.let(f)
    }

    override fun <T : Any> executeSingle(f: (BleDataSourceScope) -> Single<T>): Single<T> {
        return bleDataSource.let(f)
    }
}
