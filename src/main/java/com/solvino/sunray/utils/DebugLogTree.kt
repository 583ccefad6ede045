/*
 * A Timber debug tree that adds the caller's line number to each tag. On HUAWEI and samsung
 * devices it raises verbose, debug and info messages to error priority; other priorities and
 * devices pass through unchanged.
 */
package com.solvino.sunray.utils

import android.os.Build
import android.util.Log
import timber.log.Timber

class DebugLogTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if ((Build.MANUFACTURER == "HUAWEI" || Build.MANUFACTURER == "samsung") &&
            (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)) {
            super.log(Log.ERROR, tag, message, t)
        } else {
            super.log(priority, tag, message, t)
        }
    }

    override fun createStackElementTag(element: StackTraceElement): String {
        return "${super.createStackElementTag(element)} - ${element.lineNumber}"
    }
}
