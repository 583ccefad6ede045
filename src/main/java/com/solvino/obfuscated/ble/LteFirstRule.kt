/*
 * Runs a data request against the LTE-backed source first and, if that fails with any error, runs
 * the same request again against the BLE-backed VehicleApi. Both sources come from the primary
 * Koin root scope. The BLE source is resolved only the first time a fallback happens.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.Koin

class LteFirstRule : DataSourceRule, AppComponent {
    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()
    private val lteDataSourceLazy = lazy<RemoteDataSourceImpl> {
        getKoin().rootScope.get()
    }
    private val bleDataSourceLazy = lazy<VehicleApi> {
        getKoin().rootScope.get()
    }

    override fun <T> executeSingle(f: (VehicleApi) -> Single<T>): Single<T> {
        return f.invoke(lteDataSourceLazy.value).onErrorResumeNext {
            // The same function is invoked again, so it must be safe to call twice.
            f.invoke(bleDataSource)
        }
    }

    override fun <T> executeFlowable(f: (VehicleApi) -> Flowable<T>): Flowable<T> {
        return f.invoke(lteDataSourceLazy.value).onErrorResumeNext { t: Throwable ->
            f.invoke(
                bleDataSource
            )
        }
    }

    private val bleDataSource: VehicleApi
        get() = bleDataSourceLazy.value
}
