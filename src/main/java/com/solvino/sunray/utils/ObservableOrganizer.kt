/*
 * Collects Rx subscriptions in a CompositeDisposable that is created on the first add and disposed
 * by clearDisposables. After a clear the container still accepts new subscriptions, and clearing
 * before any add does nothing.
 */
package com.solvino.sunray.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class ObservableOrganizer {
    private lateinit var compositeDisposable: CompositeDisposable

    open fun addToDisposables(vararg disposables: Disposable) {
        if(!isCompositeDisposableInitialized()) {
            compositeDisposable = CompositeDisposable()
        }
        disposables.forEach { compositeDisposable.add(it) }
    }

    open fun clearDisposables() {
        if(isCompositeDisposableInitialized()) {
            compositeDisposable.clear()
        }
    }

    private fun isCompositeDisposableInitialized() = ::compositeDisposable.isInitialized
}
