/*
 * A single object that both receives foreground changes and exposes them as LiveData. The value
 * starts at false until the first report arrives.
 */
package com.solvino.sunray.utils

import androidx.lifecycle.MutableLiveData

internal object AppForegroundManagerImpl : AppForegroundProducer,
    AppForegroundManager {

    private const val DEFAULT_IS_FOREGROUND = false

    override val isForegroundLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(
            DEFAULT_IS_FOREGROUND
        )
    }

    override fun onAppStateChanged(isForeground: Boolean) {
        // postValue can be called from any thread and is applied on the main thread. If several
        // values are posted before that, only the last one is delivered.
        isForegroundLiveData.postValue(isForeground)
    }
}
