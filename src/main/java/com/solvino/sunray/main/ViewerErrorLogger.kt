/*
 * Error callback passing the given, possibly null, throwable to Timber's error log.
 */
package com.solvino.sunray.main

import timber.log.Timber

internal object ViewerErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        Timber.e(e)
    }
}
