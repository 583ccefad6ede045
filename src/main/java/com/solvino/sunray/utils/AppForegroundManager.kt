/*
 * A read-only, observable LiveData flag for whether the app is in the foreground.
 */
package com.solvino.sunray.utils

import androidx.lifecycle.LiveData

interface AppForegroundManager {
    val isForegroundLiveData: LiveData<Boolean>
}
