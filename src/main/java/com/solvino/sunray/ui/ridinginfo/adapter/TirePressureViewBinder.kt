/*
 * Binds a tire pressure item into a RecyclerView row with four tire slots and one last-update
 * line, through a MultiType item binder. onCreateViewHolder inflates the row, and the holder looks
 * up its views once. onBindViewHolder then assigns the model to the holder, whose setter picks
 * which slots to fill from the model's subtype. Each slot is a TireComponent that shows or hides
 * its views, sets label and unit text, colors the reading by status and formats the value in the
 * chosen unit. The last-update text view is shared by all four slots and the LastUpdateComponent,
 * so slot visibility and the timestamp both act on that one view.
 */
package com.solvino.sunray.ui.ridinginfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.GetLatestStatusReplyCommand.TIRE_PRESSURE_STATUS
import com.solvino.sunray.model.ridinginfo.TirePressure
import com.solvino.sunray.model.settings.VehicleSettingEnum.TirePressureUnit
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.extension.emptyString
import com.solvino.sunray.utils.extension.showIf
import me.drakeet.multitype.ItemViewBinder
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Each TirePressure model becomes one row. The holder keeps the views, and the two nested
 * components do the drawing.
 */
class TirePressureViewBinder: ItemViewBinder<TirePressure, TirePressureViewBinder.TirePressureViewHolder>() {

    /**
     * Created once per inflated row and reused by RecyclerView, so every bind has to overwrite
     * whatever an earlier model left in the slots.
     */
    inner class TirePressureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val context = itemView.context
        private val frontLeft: TireComponent
        private val frontRight: TireComponent
        private val rearLeft: TireComponent
        private val rearRight: TireComponent
        private val lastUpdate: LastUpdateComponent

        /**
         * The views are redrawn before the field is stored. Assigning null keeps the field's null
         * but leaves the views showing the previous model.
         */
        var tirePressure: TirePressure? = null
            set(value) {
                value?.let {
                    renderTireComponent(it)
                }

                field = value
            }

        init {
            // The vals are assigned inside let blocks, which the compiler accepts because let runs
            // its block exactly once. The fifth view passed to each slot is the same
            // tv_last_update view.
            itemView.findViewById<ImageView>(R.id.iv_front_left_tire_icon).let {ivFrontLeftIcon ->
                itemView.findViewById<TextView>(R.id.tv_front_left_tire_label).let { tvFrontLeftLabel ->
                    itemView.findViewById<TextView>(R.id.tv_front_left_tire_content).let { tvFrontLeftContent ->
                        itemView.findViewById<TextView>(R.id.tv_front_left_tire_unit).let { tvFrontLeftUnit ->
                            itemView.findViewById<TextView>(R.id.tv_last_update).let { tvFrontLeftLastUpdate ->

                                frontLeft = TireComponent(ivFrontLeftIcon, tvFrontLeftLabel, tvFrontLeftContent, tvFrontLeftUnit, tvFrontLeftLastUpdate)
                            }
                        }
                    }

                }

            }

            itemView.findViewById<ImageView>(R.id.iv_front_right_tire_icon).let {ivFrontRightIcon ->
                itemView.findViewById<TextView>(R.id.tv_front_right_tire_label).let { tvFrontRightLabel ->
                    itemView.findViewById<TextView>(R.id.tv_front_right_tire_content).let { tvFrontRightContent ->
                        itemView.findViewById<TextView>(R.id.tv_front_right_tire_unit).let { tvFrontRightUnit ->
                            itemView.findViewById<TextView>(R.id.tv_last_update).let { tvFrontRightLastUpdate ->

                                frontRight = TireComponent(ivFrontRightIcon, tvFrontRightLabel, tvFrontRightContent, tvFrontRightUnit, tvFrontRightLastUpdate)
                            }
                        }
                    }

                }

            }

            itemView.findViewById<ImageView>(R.id.iv_rear_left_tire_icon).let {ivRearLeftIcon ->
                itemView.findViewById<TextView>(R.id.tv_rear_left_tire_label).let { tvRearLeftLabel ->
                    itemView.findViewById<TextView>(R.id.tv_rear_left_tire_content).let { tvRearLeftContent ->
                        itemView.findViewById<TextView>(R.id.tv_rear_left_tire_unit).let { tvRearLeftUnit ->
                            itemView.findViewById<TextView>(R.id.tv_last_update).let { tvRearLeftLastUpdate ->

                                rearLeft = TireComponent(ivRearLeftIcon, tvRearLeftLabel, tvRearLeftContent, tvRearLeftUnit, tvRearLeftLastUpdate)
                            }
                        }
                    }

                }

            }

            itemView.findViewById<ImageView>(R.id.iv_rear_right_tire_icon).let {ivRearRightIcon ->
                itemView.findViewById<TextView>(R.id.tv_rear_right_tire_label).let { tvRearRightLabel ->
                    itemView.findViewById<TextView>(R.id.tv_rear_right_tire_content).let { tvRearRightContent ->
                        itemView.findViewById<TextView>(R.id.tv_rear_right_tire_unit).let { tvRearRightUnit ->
                            itemView.findViewById<TextView>(R.id.tv_last_update).let { tvRearRightLastUpdate ->

                                rearRight = TireComponent(ivRearRightIcon, tvRearRightLabel, tvRearRightContent, tvRearRightUnit, tvRearRightLastUpdate)
                            }
                        }
                    }

                }

            }

            // Wraps the same tv_last_update view that every TireComponent also shows or hides.
            itemView.findViewById<TextView>(R.id.tv_last_update).let { tvLastUpdate ->

                lastUpdate = LastUpdateComponent(tvLastUpdate)
            }
        }

        /**
         * The subtype decides which slots are used. One front or rear tire is drawn in the
         * right-hand slot and the left-hand slot is hidden, while two tires fill left and right,
         * each with its matching label string.
         */
        private fun renderTireComponent(tirePressure: TirePressure) {
            when(tirePressure) {
                is TirePressure.TirePressureRear1Front1 -> {
                    // Hiding calls come first in each branch, so the shared last-update view ends
                    // up with the visibility set by a later slot that is given data.
                    frontLeft.setTirePressureInfo(null)
                    rearLeft.setTirePressureInfo(null)
                    frontRight.setTirePressureInfo(tirePressure.front, context.getString(R.string.activity_riding_info_front_label), tirePressure.unit)
                    rearRight.setTirePressureInfo(tirePressure.rear, context.getString(R.string.activity_riding_info_rear_label), tirePressure.unit)
                }
                is TirePressure.TirePressureRear2Front1 -> {
                    frontLeft.setTirePressureInfo(null)
                    frontRight.setTirePressureInfo(tirePressure.front, context.getString(R.string.activity_riding_info_front_label), tirePressure.unit)
                    rearRight.setTirePressureInfo(tirePressure.rearRight, context.getString(R.string.activity_riding_info_rear_right_label), tirePressure.unit)
                    rearLeft.setTirePressureInfo(tirePressure.rearLeft, context.getString(R.string.activity_riding_info_rear_left_label), tirePressure.unit)
                }
                is TirePressure.TirePressureRear1Front2 -> {
                    rearLeft.setTirePressureInfo(null)
                    rearRight.setTirePressureInfo(tirePressure.rear, context.getString(R.string.activity_riding_info_rear_label), tirePressure.unit)
                    frontLeft.setTirePressureInfo(tirePressure.frontLeft, context.getString(R.string.activity_riding_info_front_left_label), tirePressure.unit)
                    frontRight.setTirePressureInfo(tirePressure.frontRight, context.getString(R.string.activity_riding_info_front_right_label), tirePressure.unit)
                }
                is TirePressure.TirePressureRear2Front2 -> {
                    rearLeft.setTirePressureInfo(tirePressure.rearLeft, context.getString(R.string.activity_riding_info_rear_left_label), tirePressure.unit)
                    rearRight.setTirePressureInfo(tirePressure.rearRight, context.getString(R.string.activity_riding_info_rear_right_label), tirePressure.unit)
                    frontLeft.setTirePressureInfo(tirePressure.frontLeft, context.getString(R.string.activity_riding_info_front_left_label), tirePressure.unit)
                    frontRight.setTirePressureInfo(tirePressure.frontRight, context.getString(R.string.activity_riding_info_front_right_label), tirePressure.unit)
                }
            }
            // Runs for every subtype after the slots are set. LastUpdateComponent only rewrites
            // its text when the time differs from the one already shown.
            lastUpdate.millis = tirePressure.lastUpdate
        }
    }

    /**
     * Holds the five views of one tire slot. Its property setters push each new value straight
     * into the views, so assigning a property is what updates the screen.
     */
    data class TireComponent(private val icon: ImageView,
                             private val label: TextView,
                             private val content: TextView,
                             private val unit: TextView,
                             private val lastUpdate: TextView) {
        /**
         * Writing the label also writes the label view's text. A hidden slot gets the empty
         * default.
         */
        private var tirePressureLabel: String = emptyString()
            set(value) {
                label.text = value
                field = value
            }
        /**
         * Writing a status recolors the reading and swaps the icon through checkStatus before the
         * value is stored.
         */
        private var tirePressureStatus: TIRE_PRESSURE_STATUS = TIRE_PRESSURE_STATUS.NORMAL
            set(value) {
                checkStatus(value)
                field = value
            }
        /**
         * Holds a string resource id. The setter resolves it with the unit view's context, so only
         * real resource ids should be assigned here.
         */
        private var tirePressureUnit: Int = 0
            set(value) {
                unit.text = unit.context.getString(value)
                field = value
            }
        private var tirePressureValue: Int = 0

        /**
         * A null info hides the slot and applies the default empty label and Kpa unit. The stored
         * status and reading then keep their last values and are only drawn again once the slot is
         * shown with data.
         */
        fun setTirePressureInfo(tirePressureInfo: TirePressure.TirePressureInfo?,
                                tirePressureLabel: String = emptyString(),
                                tirePressureUnit: TirePressureUnit = TirePressureUnit.Kpa) {
            // Visibility is set first, so a slot that was hidden for an earlier model appears
            // again when it gets data.
            showIf(tirePressureInfo != null)
            this.tirePressureUnit = tirePressureUnit.resourceId
            this.tirePressureLabel = tirePressureLabel

            // Status goes in before the value, so the color and icon are already right when the
            // new number is written.
            tirePressureInfo?.run {
                tirePressureStatus = status
                setTirePressureValue(value, tirePressureUnit)
            }
        }

        /**
         * Takes the raw reading in kPa and the unit to display. The unit's scaleFromKpa factor
         * converts the reading before rounding.
         */
        private fun setTirePressureValue(value: Int,
                                         unit: TirePressureUnit) {
            // 0xFFFF has no reading, so a placeholder is shown
            content.text = when {
                value == 0xFFFF -> { "--" }
                else -> {
                    // BigDecimal is built from the double's printed text rather than the double
                    // itself. A product that prints as 2.45 therefore rounds HALF_UP to 2.5
                    // instead of following the binary value just below 2.45.
                    val newValue = BigDecimal((value * unit.scaleFromKpa).toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
                    // Shows the rounded double with its one decimal. For example, a scaled value
                    // of 2.46 rounds to 2.5 and shows "2.5", and 35.46 shows "35.5".
                    newValue.toString()
                }
            }
            tirePressureValue = value
        }

        // Shows or hides every view of this tire.
        private fun showIf(condition: Boolean) {
            icon.showIf(condition)
            label.showIf(condition)
            content.showIf(condition)
            unit.showIf(condition)
            lastUpdate.showIf(condition)
        }

        /**
         * The five alert statuses draw the reading in red with the "_1" tire image, and any other
         * status uses black text with the "_0" image. The icon's view id picks the front or rear
         * image, so one class serves all four slots. An icon with any other id keeps its image,
         * but its text color still changes.
         */
        private fun checkStatus(status: TIRE_PRESSURE_STATUS) {
            when(status) {
                TIRE_PRESSURE_STATUS.PRESSURE_HIGH,
                TIRE_PRESSURE_STATUS.PRESSURE_LOW,
                TIRE_PRESSURE_STATUS.BATTERY_LOW,
                TIRE_PRESSURE_STATUS.DEFLATE_FAST,
                TIRE_PRESSURE_STATUS.DEFLATE_SLOW -> {
                    if (icon.id == R.id.iv_front_left_tire_icon || icon.id == R.id.iv_front_right_tire_icon) {
                        icon.setImageResource(R.drawable.img_front_tire_1)
                    } else if (icon.id == R.id.iv_rear_left_tire_icon || icon.id == R.id.iv_rear_right_tire_icon) {
                        icon.setImageResource(R.drawable.img_rear_tire_1)
                    }
                    content.setTextColor(ContextCompat.getColor(content.context, R.color.cherry_red))
                }
                else -> {
                    if (icon.id == R.id.iv_front_left_tire_icon || icon.id == R.id.iv_front_right_tire_icon) {
                        icon.setImageResource(R.drawable.img_front_tire_0)
                    } else if (icon.id == R.id.iv_rear_left_tire_icon || icon.id == R.id.iv_rear_right_tire_icon) {
                        icon.setImageResource(R.drawable.img_rear_tire_0)
                    }
                    content.setTextColor(ContextCompat.getColor(content.context, R.color.text_black))
                }
            }
        }
    }

    /**
     * Formats the last-update time into the shared text view through DateTimeUtils and a string
     * resource.
     */
    data class LastUpdateComponent(private val lastUpdate: TextView) {

        var millis: Long = 0L
            set(value) {
                // Skips redrawing when the time is unchanged. Because the field starts at 0, a
                // first model whose lastUpdate is 0 leaves the text as inflated.
                if (field != value) {
                    lastUpdate.text = lastUpdate.context.getString(R.string.activity_riding_info_last_update, DateTimeUtils.getRidingInfoDateTimeString(value))
                    field = value
                }
            }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TirePressureViewHolder {
        return TirePressureViewHolder(inflater.inflate(R.layout.layout_item_tire_pressure_type2, parent, false))
    }

    /**
     * Assigning the holder's property triggers its setter, which redraws the slots and the
     * last-update text for this model.
     */
    override fun onBindViewHolder(holder: TirePressureViewHolder, model: TirePressure) {
        holder.tirePressure = model
    }
}
