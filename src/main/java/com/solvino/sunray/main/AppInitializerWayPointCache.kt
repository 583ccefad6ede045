/*
 * Flat-map step that stores each resolved intent in a shared Ref cell, where any holder of the
 * same Ref can read the latest value. It then re-emits the intent as a single-item Observable.
 */
package com.solvino.sunray.main

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class AppInitializerWayPointCache(private val cache: Ref.ObjectRef<IntentResolved>) :
    (IntentResolved) -> ObservableSource<out IntentResolved> {
    override fun invoke(intentResolved: IntentResolved): ObservableSource<out IntentResolved> {
        cache.element = intentResolved
        Timber.d("#APP_INITIALIZER: intentResolved: ${cache.element}")
        return Observable.just(cache.element)
    }
}
