/*
 * Returns true only for a TimeoutException or a BranchIOErrorException; any other Throwable gives
 * false.
 */
package com.solvino.sunray.main

import java.util.concurrent.TimeoutException

internal object BranchIoRetryPredicate : (Throwable) -> Boolean {
    override fun invoke(e: Throwable): Boolean {
        return e is TimeoutException || e is BranchIOErrorException
    }
}
