package com.solvino.sunray.journey.trip

import android.view.View
import com.solvino.sunray.journey.model.TripLog

/**
 * A recorded trip in the trip logs settings; its button deletes it.
 */
class SettingsTripLogBinder : TripLogBinder() {

    var callback: ((TripLog) -> Unit)? = null

    override fun onBindViewHolder(holder: LogViewHolder, item: TripLog) {
        super.onBindViewHolder(holder, item)
        holder.check.visibility = View.GONE
        val onDelete = TripLogDeleteClickListener(this, item)
        holder.delete.setOnClickListener { onDelete(it) }
    }
}
