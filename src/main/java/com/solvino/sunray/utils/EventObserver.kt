package com.solvino.sunray.utils

import androidx.lifecycle.Observer

/**
 * Observer of Event values that calls onUnhandledContent only for content not yet handled.
 */
class EventObserver<T>(private val onUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event.getContentIfNotHandled()?.let { value ->
            onUnhandledContent(value)
        }
    }
}
