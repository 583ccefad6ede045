/*
 * Declares one callback, onContainerDestroyed, for reacting to container destruction.
 */
package com.solvino.sunray.views

interface ViewContainerListener {
    fun onContainerDestroyed()
}
