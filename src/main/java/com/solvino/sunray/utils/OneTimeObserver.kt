/*
 * Acts as an Observer that is also its own LifecycleOwner. It starts RESUMED so LiveData delivers
 * values, then moves to DESTROYED after running the handler on the first value, which makes
 * LiveData drop it.
 */
package com.solvino.sunray.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

/**
 * One time observer will be removed after onChange fired.
 */
class OneTimeObserver<T>(
    private val handler: (T) -> Unit
) : Observer<T>, LifecycleOwner {
    private val lifecycle = LifecycleRegistry(this)

    init {
        getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun getLifecycle(): LifecycleRegistry = lifecycle

    override fun onChanged(t: T) {
        handler(t)
        getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
