/*
 * A CommandException whose tid, message and cause all have defaults, so it can be created with no
 * arguments.
 */
package com.solvino.obfuscated.ble

internal class TaskException(
    override val tid: String = "",
    override val message: String? = null,
    override val cause: Throwable? = null
) : CommandException(tid, message, cause)
