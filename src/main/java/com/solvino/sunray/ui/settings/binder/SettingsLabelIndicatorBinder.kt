/*
 * Shows a settings row with a label, an indicator drawable and a hint text, and opens the next
 * page when the row is tapped. onBindViewHolder fills the indicator from getIndicator and the hint
 * from getText. onBindSettingAction attaches a row click only when the item implements HasNextPage
 * and isClickable returns true. A non-clickable row still shows its indicator and hint but gets no
 * handler from this binder.
 */
package com.solvino.sunray.ui.settings.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.IndicatorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.rxkotlin.addTo

class SettingsLabelIndicatorBinder() :
    SettingsLabelBinder<IndicatorSettings, SettingsLabelIndicatorBinder.SettingsLabelIndicatorViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SettingsLabelIndicatorViewHolder {
        val view =
            inflater.inflate(R.layout.layout_item_label_indicator, parent, false)
        return SettingsLabelIndicatorViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        holder: SettingsLabelIndicatorViewHolder,
        item: IndicatorSettings
    ) {
        super.onBindViewHolder(holder, item)
        with(holder) {
            setIndicator(item.getIndicator())
            setIndicatorHint(item.getText())
        }
    }

    override fun onBindSettingAction(
        holder: SettingsLabelIndicatorViewHolder,
        item: IndicatorSettings
    ) {
        when (item) {
            is HasNextPage -> {
                // This check runs once per action binding, so a change to isClickable takes effect
                // only when onBindSettingAction runs again.
                if(item.isClickable()){
                    holder.subscribeSettingsClicked { context ->
                    item.openNextPage(context)
                }
                }
            }

        }
    }

    inner class SettingsLabelIndicatorViewHolder(itemView: View) :
        SettingsLabelViewHolder(itemView) {
        private val ivIndicator: AppCompatImageView =
            itemView.findViewById(R.id.iv_indicator)
        /**
         * The hint is refilled from the item's getText on each bind, which replaces any hint left
         * from an earlier item.
         */
        private val tvHint: AppCompatTextView =
            itemView.findViewById(R.id.tv_hint)


        override fun getTvSettingsLabel(): TextView = itemView.findViewById(R.id.tv_settings_label)

        fun setIndicator(@DrawableRes indicatorRes: Int) {
            ivIndicator.setImageResource(indicatorRes)
        }

        fun setIndicatorHint(hint: String) {
            tvHint.text = hint
        }

        fun subscribeSettingsClicked(action: (Context) -> Unit) {
            // The click subscription goes into compositeDisposable and calls action with the row's
            // context.
            itemView.setOnClick {
                action(itemView.context)
            }.addTo(compositeDisposable)
        }
    }
}
