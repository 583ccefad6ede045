package com.solvino.sunray.utils

import android.util.Log
import timber.log.Timber

/**
 * The console tree of every build: info, warnings and errors reach logcat; verbose and debug
 * lines are dropped.
 */
class ReleaseLogTree : Timber.DebugTree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.INFO
}
