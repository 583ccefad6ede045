/*
 * Observes a LiveData for one value, using the observer as its own lifecycle owner.
 */
@file:JvmName("OneTimeObserverKt")

package com.solvino.sunray.utils

import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeOnce(onChangeHandler: (T) -> Unit) {
    val observer = OneTimeObserver(onChangeHandler)
    observe(observer, observer)
}
