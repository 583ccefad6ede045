/*
 * Holds view state as LiveData plus a flag that marks a state notification as pending; the private
 * constructor means instances come only from Factory.create.
 */
package com.solvino.obfuscated.ble

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class ViewStateHolder private constructor() : ChangeMarker {

    val stateLiveData: MutableLiveData<Any> = MutableLiveData()
    /**
     * Starts false; AtomicBoolean lets threads test and set the flag without locking.
     */
    val isStateNotifyPending = AtomicBoolean(false)

    companion object Factory {
        fun create(): ViewStateHolder {
            return ViewStateHolder()
        }
    }
}
