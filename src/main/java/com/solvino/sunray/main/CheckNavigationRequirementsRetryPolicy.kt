/*
 * Allows another attempt while times is 30 or less, whatever the error.
 */
package com.solvino.sunray.main

internal object CheckNavigationRequirementsRetryPolicy : (Int, Throwable) -> Boolean {
    override fun invoke(times: Int, throwable: Throwable): Boolean {
        return (times <= 30)
    }
}
