/*
 * Turns a producer of an owner into a function that returns that owner's ViewModelStore.
 */
package com.solvino.sunray.landings.register

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    /**
     * Calls the producer again on every invocation, and the cast throws if it returns null or an
     * object that is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore =
            (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
