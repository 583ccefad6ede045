/*
 * Forwards Timber logs at info level and above to Firebase Crashlytics as breadcrumb lines, and
 * records the attached throwable as a non-fatal exception only for warnings and errors.
 */
package com.solvino.sunray.utils.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return

        FirebaseCrashlytics.getInstance().apply {
            // A warning tagged Net with message timeout becomes W/Net: timeout; a null tag prints
            // as null.
            log(String.format("%s/%s: %s", getPriorityString(priority), tag, message))

            if (t != null) {
                // Throwables logged at info or assert level are not recorded as exceptions.
                when (priority) {
                    Log.ERROR -> recordException(t)
                    Log.WARN -> recordException(t)
                }
            }
        }
    }


    private fun getPriorityString(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> ""
        }
    }
}
