/*
 * Binds a KeyStats item into a row that shows the odometer, optional Trip A and Trip B values, a
 * distance unit label for each, and a last-update time. onBindViewHolder sets keyStats first and
 * then lastUpdate from endAt. The keyStats setter writes the odometer and unit, then branches on
 * the KeyStats subtype to show or hide the trip group. Each private property's setter pushes its
 * value into the matching views, so assigning a property redraws that part of the row.
 */
package com.solvino.sunray.ui.ridinginfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.ridinginfo.KeyStats
import com.solvino.sunray.settings.device.Distance
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.extension.showIf
import me.drakeet.multitype.ItemViewBinder

class KeyStatsViewBinder : ItemViewBinder<KeyStats, KeyStatsViewBinder.KeyStatsViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KeyStatsViewHolder {
        val view = inflater.inflate(R.layout.layout_item_key_stats, parent, false)
        return KeyStatsViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyStatsViewHolder, model: KeyStats) {
        holder.keyStats = model
        holder.lastUpdate = model.endAt
    }

    inner class KeyStatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val groupTripAB: Group = itemView.findViewById(R.id.group_trip_ab)
        private val tvODO: TextView = itemView.findViewById(R.id.tv_total_key_stats_content)
        private val tvTripA: TextView = itemView.findViewById(R.id.tv_tripa_content)
        private val tvTripB: TextView = itemView.findViewById(R.id.tv_tripb_content)
        private val tvLastUpdate: TextView = itemView.findViewById(R.id.tv_last_update)
        private val tvODOUnit: TextView = itemView.findViewById(R.id.tv_odo_unit_label)
        private val tvTripAUnit: TextView = itemView.findViewById(R.id.tv_tripa_unit_label)
        private val tvTripBUnit: TextView = itemView.findViewById(R.id.tv_tripb_unit_label)

        private var _keyStats: KeyStats? = null
        private var _odo: Int = 0
            set(newValue) {
                field = newValue
                tvODO.text = "$field"
            }

        var keyStats: KeyStats?
            get() = _keyStats
            set(newKeyStats) {
                newKeyStats?.let {
                    _odo = it.odo
                    _distanceUnit = it.distanceUnit
                    // KeyStatsODO calls showTripAB with no arguments, which hides the trip group.
                    // KeyStatsWithTripAB divides each trip by ten, so 1234 becomes 123.4 and is
                    // later shown as "123".
                    when (it) {
                        is KeyStats.KeyStatsODO -> showTripAB()
                        is KeyStats.KeyStatsWithTripAB ->
                            showTripAB(
                                tripA = it.tripA / 10f,
                                tripB = it.tripB / 10f
                            )
                    }
                }

                // A null value leaves every view as it was and only clears the stored reference.
                _keyStats = newKeyStats
            }

        private var _distanceUnit: Distance = Distance.DO_NOT_CARE
            set(newUnit) {
                // Any unit other than MILES, including DO_NOT_CARE, shows the km label. The same
                // label goes on all three unit views.
                val unit = if (newUnit == Distance.MILES) R.string.miles else R.string.activity_riding_info_km

                tvODOUnit.setText(unit)
                tvTripAUnit.setText(unit)
                tvTripBUnit.setText(unit)

                field = newUnit
            }

        var lastUpdate: Long = 0L
            set(newValue) {
                tvLastUpdate.text = itemView.context.getString(
                    R.string.activity_riding_info_last_update,
                    DateTimeUtils.getRidingInfoDateTimeString(newValue)
                )

                field = newValue
            }

        /**
         * The group is visible only when both trips are given. The default nulls hide the group
         * and skip both text updates, so the hidden trip views keep their old text.
         */
        private fun showTripAB(tripA: Float? = null, tripB: Float? = null) {
            val visible = tripA != null && tripB != null
            groupTripAB.showIf(visible)

            // toInt truncates toward zero, so 123.4 shows "123" with no decimal place.
            tripA?.toInt()?.toString()?.let {
                tvTripA.text = it
            }

            tripB?.toInt()?.toString()?.let {
                tvTripB.text = it
            }
        }
    }
}
