/*
 * Logs any error and replaces it with a single false, so the stream ends normally instead of
 * failing.
 */
package com.solvino.sunray.main

import io.reactivex.Observable
import io.reactivex.ObservableSource

import timber.log.Timber

internal object CheckNavigationRequirementsErrorHandler : (Throwable) -> ObservableSource<out Boolean> {
    override fun invoke(throwable: Throwable): ObservableSource<out Boolean> {
        Timber.e(throwable)
        return Observable.just(false)
    }
}
