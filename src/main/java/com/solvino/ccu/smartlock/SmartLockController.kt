/*
 * Contract for switching smart lock on or off, each call returning a Boolean.
 */
package com.solvino.ccu.smartlock

interface SmartLockController {
    fun enable():Boolean
    fun disable():Boolean
}
