/*
 * Passes a click on a selectable row to the binder's callback with the holder's adapter position
 * at click time and the row's trip log, and does nothing while the callback is null.
 */
package com.solvino.sunray.journey.trip

import com.solvino.sunray.journey.model.TripLog

internal class TripLogSelectClickListener(
    private val binder: SelectableTripLogBinder,
    private val item: TripLog,
    private val holder: TripLogBinder.LogViewHolder,
) : Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        binder.callback?.invoke(holder.adapterPosition, item);
    }
}
