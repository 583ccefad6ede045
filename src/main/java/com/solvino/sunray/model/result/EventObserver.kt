/*
 * Observer that passes each Event's value and data to the receiver without reading or setting the
 * handled flag.
 */
package com.solvino.sunray.model.result

import androidx.lifecycle.Observer

@Suppress("KDocMissingDocumentation")
class EventObserver<T, U> (private val eventReceiver: (T, U?) -> Unit) : Observer<Event<out T, out U>> {
    override fun onChanged(event: Event<out T, out U>) {
        eventReceiver(event.event, event.data)
    }
}
