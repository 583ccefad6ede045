/*
 * Binds trip log rows for a multitype list. onCreateViewHolder inflates the row layout, and
 * LogViewHolder looks up its five views once per row. onBindViewHolder fills the preview, title
 * and time range. Subclasses call it through super, then set up the check and delete views
 * themselves.
 */
package com.solvino.sunray.journey.trip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.TripLog
import me.drakeet.multitype.ItemViewBinder
import org.joda.time.format.DateTimeFormat

/**
 * A recorded trip: its preview map, title and start and end times.
 */
abstract class TripLogBinder : ItemViewBinder<TripLog, TripLogBinder.LogViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        LogViewHolder(inflater.inflate(R.layout.layout_trip_log_item, parent, false))

    override fun onBindViewHolder(holder: LogViewHolder, item: TripLog) {
        holder.title.text = item.title
        val format = DateTimeFormat.shortTime()
        // Both ends use the same short time format and drop the date, so a trip that crosses
        // midnight shows only its two clock times.
        holder.time.text = "${item.startTime.toString(format)} - ${item.endTime.toString(format)}"
        Glide.with(holder.itemView).load(item.previewUri).into(holder.preview)
    }

    class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val preview: ImageView = itemView.findViewById(R.id.imgTripPreview)
        val title: TextView = itemView.findViewById(R.id.textTripTitle)
        val time: TextView = itemView.findViewById(R.id.textTripTime)
        val check: ImageView = itemView.findViewById(R.id.imgTripCheck)
        val delete: View = itemView.findViewById(R.id.btnTripDelete)
    }
}
