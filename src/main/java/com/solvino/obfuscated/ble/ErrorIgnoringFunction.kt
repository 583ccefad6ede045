/*
 * Swallows any Throwable by mapping it to an immediately completing Completable.
 */
package com.solvino.obfuscated.ble

import io.reactivex.Completable
import io.reactivex.functions.Function

object ErrorIgnoringFunction : Function<Throwable, Completable> {
    override fun apply(error: Throwable): Completable {
        return Completable.complete()
    }
}
