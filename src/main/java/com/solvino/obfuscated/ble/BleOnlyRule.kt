/*
 * Hands every Flowable and Single request straight to one VehicleApi taken from the primary Koin
 * container, with no choice between data sources.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Flowable
import io.reactivex.Single
import org.koin.core.Koin
import org.koin.core.inject

class BleOnlyRule : DataSourceRule, AppComponent {

    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()

    /**
     * Resolved lazily on first access, so the primary container must hold a VehicleApi by then.
     */
    private val bleDataSource: VehicleApi by inject()

    override fun <T : Any> executeFlowable(f: (VehicleApi) -> Flowable<T>): Flowable<T> {
        return bleDataSource.let(f)
    }

    override fun <T : Any> executeSingle(f: (VehicleApi) -> Single<T>): Single<T> {
        return bleDataSource.let(f)
    }
}
