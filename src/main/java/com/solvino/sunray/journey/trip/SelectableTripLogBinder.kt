/*
 * Builds on TripLogBinder's trip row: hides the delete control, shows a check icon that follows
 * item.selected, and sets a click listener for the whole row.
 */
package com.solvino.sunray.journey.trip

import android.view.View
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.TripLog

/**
 * A trip that can be picked for a journey; a tap toggles it.
 */
class SelectableTripLogBinder : TripLogBinder() {

    var callback: ((Int, TripLog) -> Unit)? = null

    override fun onBindViewHolder(holder: LogViewHolder, item: TripLog) {
        // The base binding runs first, so the delete and check changes below override whatever it
        // set.
        super.onBindViewHolder(holder, item)
        holder.delete.visibility = View.GONE
        holder.check.setImageResource(
            if (item.selected) R.drawable.img_icon_check_active_gallery else R.drawable.img_icon_check_disabled_gallery)
        // A new listener is made on every bind, so after the view is reused it holds this row's
        // current item and holder.
        val onClick = TripLogSelectClickListener(this, item, holder)
        holder.itemView.setOnClickListener { onClick(it) }
    }
}
