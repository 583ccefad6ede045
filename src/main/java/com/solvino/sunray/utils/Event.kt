package com.solvino.sunray.utils

/**
 * A value sent once through LiveData: the first getContentIfNotHandled() returns it, later calls
 * return null, so a re-subscribing observer does not act on it again.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled, or null once it has been handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content whether or not it has been handled, without marking it.
     */
    fun peekContent(): T = content
}
