/*
 * Fills the three value texts of a trip row. Each text comes from a span object, chosen by whether
 * the trip's value is positive, which is then invoked at once.
 */
package com.solvino.sunray.journey.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Trip
import me.drakeet.multitype.ItemViewBinder
import org.joda.time.Period

/**
 * A trip's distance, duration and displacement; a value the trip lacks shows N/A.
 */
class TripInfoBinder : ItemViewBinder<Trip, TripInfoBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.layout_journey_trip_info, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: Trip) {
        // Zero or negative distance shows N/A. The chosen object's result is cast to CharSequence,
        // which throws if a span returns anything else.
        holder.distanceValTv.text = (if (item.distance > 0) DistanceSpan(item, holder) else NotAvailableDistanceSpan())() as CharSequence
        // Joda's Period(long) reads the duration as milliseconds, so 5_400_000 becomes 1 hour 30
        // minutes.
        holder.durationValTv.text = (if (item.duration > 0) DurationSpan(Period(item.duration)) else NotAvailableDurationSpan())() as CharSequence
        holder.displacementValTv.text =
            (if (item.actualDisplacement > 0) ActualDisplacementSpan(item) else NotAvailableDisplacementSpan())() as CharSequence
    }

    /**
     * The views are looked up once per holder, not on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val distanceValTv: TextView = itemView.findViewById(R.id.distanceValTv)
        val durationValTv: TextView = itemView.findViewById(R.id.durationValTv)
        val displacementValTv: TextView = itemView.findViewById(R.id.displacementValTv)
    }
}
