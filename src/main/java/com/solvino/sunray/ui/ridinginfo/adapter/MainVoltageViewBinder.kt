/*
 * Binds a MainVoltage item into a row that shows a voltage reading and a last-update time.
 * onBindViewHolder assigns both holder properties, and their setters write the two TextViews
 * directly.
 */
package com.solvino.sunray.ui.ridinginfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.ridinginfo.MainVoltage
import com.solvino.sunray.utils.DateTimeUtils
import me.drakeet.multitype.ItemViewBinder

class MainVoltageViewBinder :
    ItemViewBinder<MainVoltage, MainVoltageViewBinder.MainVoltageViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MainVoltageViewHolder {
        val view = inflater.inflate(R.layout.layout_item_energy_voltage, parent, false)
        return MainVoltageViewHolder(view)
    }

    /**
     * The two setters touch separate views, so the order of these assignments does not affect the
     * result.
     */
    override fun onBindViewHolder(holder: MainVoltageViewHolder, model: MainVoltage) {
        with(holder) {
            voltage = model.voltage
            lastUpdate = model.lastUpdate
        }
    }

    inner class MainVoltageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvVoltage: TextView = itemView.findViewById(R.id.tv_voltage_level)
        private val tvLastUpdate: TextView = itemView.findViewById(R.id.tv_last_update)
        private var _voltage: Int = 0

        var voltage: Int
            get() = _voltage
            set(value) {
                _voltage = value
                // The stored integer is shown divided by ten as a float, so 523 shows "52.3" and
                // 520 shows "52.0".
                tvVoltage.text = "${value.toFloat() / 10}"
            }

        var lastUpdate: Long = 0L
            set(newValue) {
                tvLastUpdate.text = itemView.context.getString(
                    R.string.activity_riding_info_last_update,
                    DateTimeUtils.getRidingInfoDateTimeString(newValue)
                )
                field = newValue
            }
    }
}
