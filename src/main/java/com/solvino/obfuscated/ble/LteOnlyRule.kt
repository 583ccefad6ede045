/*
 * Data source rule that runs every Single or Flowable API call against the LTE remote data source,
 * resolved lazily from the primary Koin instance.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.Koin
import org.koin.core.inject

class LteOnlyRule : DataSourceRule, AppComponent {

    private val lteDataSource: Lazy<RemoteDataSourceImpl> = inject()


    override fun <T : Any> executeSingle(executeFun: (VehicleApi) -> Single<T>): Single<T> {
        // The data source is created on first use and reused afterwards.
        return executeFun(lteDataSource.value)
    }

    override fun <T : Any> executeFlowable(executeFun: (VehicleApi) -> Flowable<T>): Flowable<T> {
        return executeFun(lteDataSource.value)
    }

    override fun getKoin(): Koin {
        return CcuHelper.getPrimaryKoin()
    }

}
