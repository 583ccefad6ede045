/*
 * Replaces any error with a single empty string, so the resolver still builds a route after
 * uninstallCurrentNavigationIfAny fails.
 */
package com.solvino.sunray.main

import com.solvino.sunray.utils.extension.emptyString

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object CheckNavigationRequirementsEmptyName : (Throwable) -> ObservableSource<out String> {
    override fun invoke(throwable: Throwable): ObservableSource<out String> {
        return Observable.just(emptyString())
    }
}
