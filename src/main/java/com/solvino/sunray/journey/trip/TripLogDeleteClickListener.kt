/*
 * Passes a click on a settings row to the binder's callback with that row's trip log, and does
 * nothing while the callback is null; the view argument is ignored.
 */
package com.solvino.sunray.journey.trip

import com.solvino.sunray.journey.model.TripLog

internal class TripLogDeleteClickListener(
    private val binder: SettingsTripLogBinder,
    private val item: TripLog,
) : Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        binder.callback?.invoke(item);
    }
}
