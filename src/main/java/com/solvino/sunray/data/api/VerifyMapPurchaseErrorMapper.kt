/*
 * Turns any failure from the purchase verification stream into an ordinary Result carrying the
 * error message, so subscribers receive a value instead of onError.
 */
package com.solvino.sunray.data.api

import com.solvino.sunray.service.pojo.map.Result
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object VerifyMapPurchaseErrorMapper :
    Function1<Throwable, ObservableSource<out Result>> {
    override fun invoke(e: Throwable): ObservableSource<out Result> {
        val result = Result().apply {
            setError(e.message ?: "")
        }
        return Observable.just(result)
    }
}
