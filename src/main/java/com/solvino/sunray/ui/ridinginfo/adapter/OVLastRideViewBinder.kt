/*
 * Binds an OVLastRide item into a row with top and average speed numbers, two Ring progress
 * indicators, ride duration, distance, unit labels and a last-update time. onBindViewHolder passes
 * the model to the ovLastRide setter, which spreads its fields over private properties and
 * setSpeed. Each of those setters formats its value into the matching views. The rings show top
 * and average speed as percentages of maxSpeedOfVehicle, and parseDuration formats the duration as
 * zero-padded hours, minutes and seconds. Both helpers use check, so a zero maxSpeedOfVehicle or a
 * negative duration throws IllegalStateException during binding.
 */
package com.solvino.sunray.ui.ridinginfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.ridinginfo.OVLastRide
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.widgets.Ring
import me.drakeet.multitype.ItemViewBinder

class OVLastRideViewBinder : ItemViewBinder<OVLastRide, OVLastRideViewBinder.OVLastRideViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OVLastRideViewHolder {
        val view = inflater.inflate(R.layout.layout_item_overview_of_last_ride, parent, false)
        return OVLastRideViewHolder(view)
    }

    override fun onBindViewHolder(holder: OVLastRideViewHolder, model: OVLastRide) {
        holder.ovLastRide = model
    }

    inner class OVLastRideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTopSpeed: TextView = itemView.findViewById(R.id.tv_topspeed_content)
        private val tvAvgSpeed: TextView = itemView.findViewById(R.id.tv_avgspeed_content)
        private val tvTopSpeedValue: TextView = itemView.findViewById(R.id.tv_topspeed_value)
        private val tvDuration: TextView = itemView.findViewById(R.id.tv_duration_content)
        private val tvDistance: TextView = itemView.findViewById(R.id.tv_distance_content)
        private val tvTopSpeedUnit: TextView = itemView.findViewById(R.id.tv_topspeed_unit)
        private val tvAvgSpeedUnit: TextView = itemView.findViewById(R.id.tv_avgspeed_unit)
        private val tvDistanceUnit: TextView = itemView.findViewById(R.id.tv_distance_unit)
        private val tvLastUpdate: TextView = itemView.findViewById(R.id.tv_last_update)
        private val progressSpeedOuter: Ring = itemView.findViewById(R.id.iv_speed_icon_outter)
        private val progressSpeedInner: Ring = itemView.findViewById(R.id.iv_speed_icon_inner)

        private var _ovLastRide: OVLastRide? = null
        private var _distance = 0
            set(newValue) {
                tvDistance.text = "$newValue"
                field = newValue
            }

        private var _duration = 0L
            set(newValue) {
                tvDuration.text = parseDuration(newValue)
                field = newValue
            }

        private var _distanceUnit: Distance = Distance.DO_NOT_CARE
            set(newUnit) {
                // Any unit other than MILES, including DO_NOT_CARE, gets the km labels for both
                // the speed and distance views.
                val speedUnit =  if (newUnit == Distance.MILES) R.string.activity_riding_info_mile_h else R.string.activity_riding_info_km_h
                tvTopSpeedUnit.setText(speedUnit)
                tvAvgSpeedUnit.setText(speedUnit)

                val distanceUnit = if (newUnit == Distance.MILES) R.string.miles else R.string.activity_riding_info_km
                tvDistanceUnit.setText(distanceUnit)

                field = newUnit
            }
        private var lastUpdate: Long = 0L
            set(newValue) {
                tvLastUpdate.text = itemView.context.getString(R.string.activity_riding_info_last_update, DateTimeUtils.getRidingInfoDateTimeString(newValue))
                field = newValue
            }

        var ovLastRide: OVLastRide?
            get() = _ovLastRide
            set(newLastRide) {
                // Duration and distance are written before setSpeed. If setSpeed's check throws,
                // those two views have already changed, while lastUpdate and the unit labels still
                // show the previous item's values. A null value only clears the stored reference.
                newLastRide?.let {
                    _duration = it.duration
                    _distance = it.distance
                    setSpeed(it.topSpeed, it.avgSpeed, it.maxSpeedOfVehicle)
                    lastUpdate = it.endAt  // 初始化顯示時間
                    _distanceUnit = it.distanceUnit
                }

                _ovLastRide = newLastRide
            }

        /**
         * The speed is truncated rather than rounded, so 45.9 shows "45".
         */
        private fun setSpeedTextView(tv: TextView, speedBaseOnKm: Number) {
            tv.text = "${speedBaseOnKm.toInt()}"
        }

        private fun setSpeed(topSpeed: Number, avgSpeed: Number, maxSpeedOfVehicle: Number) {
            // Guards the divisions below. A zero maximum throws here instead of passing infinite
            // or NaN progress to the rings.
            check(maxSpeedOfVehicle.toFloat() != 0.0f)

            setSpeedTextView(tvTopSpeed, topSpeed)
            setSpeedTextView(tvAvgSpeed, avgSpeed)
            setSpeedTextView(tvTopSpeedValue, topSpeed)
            // For example, topSpeed 45 with maxSpeedOfVehicle 60 gives 45 / 60 * 100 = 75. Speeds
            // above the maximum give more than 100, which is passed to updateProgress unchanged.
            progressSpeedOuter.updateProgress(topSpeed.toFloat() / maxSpeedOfVehicle.toFloat() * 100)
            progressSpeedInner.updateProgress(avgSpeed.toFloat() / maxSpeedOfVehicle.toFloat() * 100)
        }

        private fun parseDuration(duration: Long): CharSequence {
            check(duration >= 0)

            // Hours do not wrap at 24, and padStart only adds zeros, never cuts. So 3725 gives
            // "01h02m05s" and 360000 gives "100h00m00s".
            val hourString = "${duration / 3600}".padStart(2, '0')
            val minuteString = "${(duration / 60 % 60)}".padStart(2, '0')
            val secondString = "${duration % 60}".padStart(2, '0')
            val durationString = "${hourString}h${minuteString}m${secondString}s"

            return durationString
        }
    }
}
