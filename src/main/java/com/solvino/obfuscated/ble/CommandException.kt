/*
 * Exception carrying a tid string, empty by default, with message and cause.
 */
package com.solvino.obfuscated.ble

open class CommandException(
    tid: String = "",
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause) {

    open val tid: String = tid

}
