/*
 * Retry handler for an RxJava retryWhen. Each upstream error raises a shared counter, and the
 * handler then either rethrows the error or waits one second before resubscribing.
 */
package com.solvino.sunray.main

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class AppInitializerMapManagerRetry(private val initMapManagerRetryCount: Ref.IntRef) :
    (Observable<Throwable>) -> ObservableSource<*> {
    override fun invoke(observable: Observable<Throwable>): ObservableSource<*> {
        return observable.flatMap { error ->
            initMapManagerRetryCount.element++
            if (initMapManagerRetryCount.element >= 5) {
                // Throwing inside flatMap ends the retry-signal stream with this error, which
                // retryWhen passes downstream.
                throw error
            } else {
                Timber.d("#APP_INITIALIZER Will retry after 1000 ms! Retry #${initMapManagerRetryCount.element}")
                Observable.timer(1000L, TimeUnit.MILLISECONDS)
            }
        }
    }
}
