/*
 * Binds a CarbonFootprint item into a row that shows figures for the last ride and for all rides,
 * plus a last-update time. onBindViewHolder hands the whole model to the holder's carbonFootprint
 * property. That setter fans the values out to private properties, and each of their setters
 * writes its own TextView. Both ride values are multiplied by SAVED_CO2_PER_KM and truncated to
 * whole numbers before display.
 */
package com.solvino.sunray.ui.ridinginfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.ridinginfo.CarbonFootprint
import com.solvino.sunray.utils.DateTimeUtils
import me.drakeet.multitype.ItemViewBinder

class CarbonFootprintViewBinder :
    ItemViewBinder<CarbonFootprint, CarbonFootprintViewBinder.CarbonFootprintViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CarbonFootprintViewHolder {
        val view = inflater.inflate(R.layout.layout_item_carbon_fingerprint, parent, false)
        return CarbonFootprintViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarbonFootprintViewHolder, model: CarbonFootprint) {
        with(holder) {
            carbonFootprint = model
        }
    }

    inner class CarbonFootprintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvLastRide: TextView = itemView.findViewById(R.id.tv_last_ride_content)
        private val tvTotalRide: TextView = itemView.findViewById(R.id.tv_total_ride_content)
        private val tvLastUpdate: TextView = itemView.findViewById(R.id.tv_last_update)

        private var _carbonFootprint: CarbonFootprint? = null
        private var _lastRideODO = 0
            set(newValue) {
                field = newValue
                // For example, 125 * 0.032 = 4.0 shows "4". Any value below 32 shows "0", because
                // toInt truncates the fraction.
                tvLastRide.text = (field * SAVED_CO2_PER_KM).toInt().toString()
            }

        private var _totalRideODO = 0
            set(newValue) {
                field = newValue
                tvTotalRide.text = (field * SAVED_CO2_PER_KM).toInt().toString()
            }

        var carbonFootprint: CarbonFootprint?
            get() = _carbonFootprint
            set(value) {
                // A null model changes no view, so a recycled holder keeps showing the previous
                // item's numbers and date; only the stored reference is cleared.
                value?.let {
                    _lastRideODO = it.lastRideODO
                    _totalRideODO = it.totalODO
                    lastUpdate = it.endAt
                }

                _carbonFootprint = value
            }

        private var lastUpdate: Long = 0L
            set(value) {
                tvLastUpdate.text = itemView.context.getString(
                    R.string.activity_riding_info_last_update,
                    DateTimeUtils.getRidingInfoDateTimeString(value)
                )
                field = value
            }
    }

    /**
     * One factor shared by the last-ride and total-ride setters, so changing it alters both
     * displayed figures.
     */
    companion object {
        private const val SAVED_CO2_PER_KM = 0.032
    }
}
