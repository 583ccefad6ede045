/*
 * Declares a two-call lifecycle contract, init and destroy, for implementers.
 */
package com.solvino.sunray.navigation

interface LowBatteryNavigation {

    fun init()
    fun destroy()

}
