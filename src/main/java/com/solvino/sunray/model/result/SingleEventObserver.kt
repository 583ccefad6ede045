/*
 * Observer that hands each Event to the receiver at most once, across all observers of this kind.
 */
package com.solvino.sunray.model.result

import androidx.lifecycle.Observer

@Suppress("KDocMissingDocumentation")
class SingleEventObserver<T, U> (private val eventReceiver: (T, U?) -> Unit) : Observer<Event<out T, out U>> {
    override fun onChanged(event: Event<out T, out U>) {
        // This call sets the handled flag, and a null event value also skips the receiver.
        event.getEventTypeIfNotHandled()?.let {
            eventReceiver(it, event.data)
        }
    }
}
