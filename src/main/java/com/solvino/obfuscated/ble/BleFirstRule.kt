/*
 * Runs one VehicleApi call against the BLE data source and, if that stream signals an error, runs
 * the same call again against the LTE data source. Both sources are lazy injections from the root
 * scope of the primary Koin container. Koin resolves each source on its first use, not when the
 * rule is constructed.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import org.koin.core.Koin

class BleFirstRule : DataSourceRule, AppComponent {

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    private val lteDataSource: RemoteDataSourceImpl by getKoin().rootScope.inject()
    private val bleDataSource: VehicleApi by getKoin().rootScope.inject()

    // Try the BLE data source first and fall back to LTE on error
    override fun <T> executeSingle(f: VehicleApi.() -> Single<T>): Single<T> {
        return f(bleDataSource).onErrorResumeNext(Function { _: Throwable -> f(lteDataSource) })
    }

    override fun <T> executeFlowable(f: VehicleApi.() -> Flowable<T>): Flowable<T> {
        // If a BLE Flowable emits some items and then fails, the full LTE stream continues after
        // them, so a subscriber can get items from both sources.
        return f(bleDataSource).onErrorResumeNext(Function { _: Throwable -> f(lteDataSource) })
    }
}
