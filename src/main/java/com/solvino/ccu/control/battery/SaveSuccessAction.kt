/*
 * Shared stateless completion callback for BMS save subscriptions; it only writes a debug log
 * line.
 */
package com.solvino.ccu.control.battery

import io.reactivex.functions.Action
import timber.log.Timber

internal class SaveSuccessAction private constructor() : Action {

    @Throws(Exception::class)
    override fun run() {
        Timber.d("Save Vehicle BMS info success")
    }

    companion object {
        val instance = SaveSuccessAction()
    }
}
