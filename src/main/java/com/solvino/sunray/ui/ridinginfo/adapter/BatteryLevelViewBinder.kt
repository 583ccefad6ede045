/*
 * Binds a BatteryLevel item into a RecyclerView row that shows one or two battery icons, a
 * combined charge percentage, the remaining mile range and a last-update time. onCreateViewHolder
 * inflates the row, and the holder looks up its views once. onBindViewHolder then assigns the two
 * holder properties, whose setters write their values straight into the views. The batteryInfos
 * setter picks the icon layout from the list size and derives the percentage as an fcc-weighted
 * average of each entry's rsoc. Because holders are recycled, these setters overwrite whatever the
 * previous item left in the views, except where batteryInfos returns early.
 */
package com.solvino.sunray.ui.ridinginfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.ridinginfo.BatteryLevel
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.extension.batteryResId
import me.drakeet.multitype.ItemViewBinder

class BatteryLevelViewBinder :
    ItemViewBinder<BatteryLevel, BatteryLevelViewBinder.BatteryLevelViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BatteryLevelViewHolder {
        val view = inflater.inflate(R.layout.layout_item_energy_level_1, parent, false)
        return BatteryLevelViewHolder(view)
    }

    /**
     * batteryInfos and mileRange update separate views, so an early return in the batteryInfos
     * setter for an unsupported list size does not stop the mile range from updating.
     */
    override fun onBindViewHolder(holder: BatteryLevelViewHolder, model: BatteryLevel) {
        with(holder) {
            batteryInfos = model.batteryInfos
            mileRange = model.remainMileRange
        }
    }

    inner class BatteryLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvPercent: TextView = itemView.findViewById(R.id.tv_voltage_percent)
        private val ivBatteryLevel: ImageView = itemView.findViewById(R.id.iv_battery_icon_1_1)
        private val ivBatteryLevel1: ImageView = itemView.findViewById(R.id.iv_battery_icon_2_1)
        private val ivBatteryLevel2: ImageView = itemView.findViewById(R.id.iv_battery_icon_2_2)
        private val tvMileRange: TextView = itemView.findViewById(R.id.tv_mile_range_content)
        private val tvLastUpdate: TextView = itemView.findViewById(R.id.tv_last_update)
        private var _mileRange: Int = 0

        private var _batteryInfos: List<BatteryLevel.BatteryInfo> = emptyList()

        var mileRange: Int
            get() = _mileRange
            set(value) {
                _mileRange = value
                tvMileRange.text = "$value"
            }

        var batteryInfos: List<BatteryLevel.BatteryInfo>
            get() = _batteryInfos
            set(newList) {
                _batteryInfos = newList
                // The list size picks the icons. One entry uses the single icon and hides the
                // pair. Two entries hide the single icon and fill the pair in list order. Any
                // other size, including an empty list, returns before the percentage and
                // last-update text are computed, so those views keep their earlier text.
                when (newList.size) {
                    1 -> {
                        ivBatteryLevel.visibility = View.VISIBLE
                        ivBatteryLevel.setImageResource(newList[0].rsoc.batteryResId())
                        ivBatteryLevel1.visibility = View.GONE
                        ivBatteryLevel2.visibility = View.GONE
                    }

                    2 -> {
                        ivBatteryLevel.visibility = View.GONE
                        ivBatteryLevel1.apply {
                            visibility = View.VISIBLE
                            setImageResource(newList[0].rsoc.batteryResId())
                        }
                        ivBatteryLevel2.apply {
                            visibility = View.VISIBLE
                            setImageResource(newList[1].rsoc.batteryResId())
                        }
                    }

                    // Only one or two batteries are supported
                    else -> return
                }

                var updatedAt: Long = 0L
                var totalCapacity = 0
                var remainCapacity = 0.0
                // The percentage is weighted by fcc. For example, fcc 1000 at rsoc 50 and fcc 3000
                // at rsoc 100 give remainCapacity 500 + 3000 = 3500 out of totalCapacity 4000.
                // updatedAt ends as the last entry's value, not the largest one.
                newList.forEach {
                    totalCapacity += it.fcc
                    remainCapacity += it.fcc.times(it.rsoc/100.0)
                    updatedAt = it.updatedAt
                }

                // Continuing the example, 3500 / 4000 * 100 = 87.5, which toInt truncates to "87".
                // A zero total capacity shows "0" instead of dividing by zero.
                tvPercent.text =  if(totalCapacity > 0) ((remainCapacity/totalCapacity) * 100).toInt().toString() else "0"
                tvLastUpdate.text = itemView.context.getString(
                    R.string.activity_riding_info_last_update,
                    DateTimeUtils.getRidingInfoDateTimeString(updatedAt)
                )
            }
    }
}
