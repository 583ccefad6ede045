/*
 * The entry point for reporting the app's foreground state; true means foreground.
 */
package com.solvino.sunray.utils

interface AppForegroundProducer {
    fun onAppStateChanged(isForeground:Boolean)
}
