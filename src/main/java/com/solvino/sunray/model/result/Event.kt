/*
 * Wraps an event value and optional data with a flag that marks the event as consumed.
 */
package com.solvino.sunray.model.result

@Suppress("KDocMissingDocumentation")
class Event<T, U>(
    val event: T,
    val data: U? = null
) {
    var hasBeenHandled : Boolean = false
        private set

    /**
     * The first call returns the event, and every later call returns null.
     */
    fun getEventTypeIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            event
        }
    }
}
