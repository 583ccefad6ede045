package com.solvino.sunray.utils

import androidx.lifecycle.Observer

/**
 * Observer of Event values that calls onEventUnhandledContent only for content not yet handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}
