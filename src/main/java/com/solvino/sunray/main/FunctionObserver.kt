/*
 * Adapts a plain function into an androidx Observer that hands each changed value straight to that
 * function.
 */
package com.solvino.sunray.main

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>
{
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Two wrappers of the same function instance compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        return (other is FunctionObserver<*> && this.function == other.function)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
