/*
 * Binds a setting row that shows a single text view filled from TextOnlySettings using the row's
 * context. It extends ItemViewBinder directly rather than the label binders, so it has no title
 * view and no subscriptions.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.TextOnlySettings
import me.drakeet.multitype.ItemViewBinder

class SettingsTextOnlyBinder: ItemViewBinder<TextOnlySettings, SettingsTextOnlyBinder.SettingsTextViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SettingsTextViewHolder {
        val itemBinding = inflater.inflate(R.layout.layout_setting_item_text_only, parent, false)
        return SettingsTextViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SettingsTextViewHolder, item: TextOnlySettings) {
        holder.setText(item.getText(holder.itemView.context))
    }

    inner class SettingsTextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Resolved once per holder, so each rebind only replaces the text.
         */
        private val tvText: AppCompatTextView = itemView.findViewById(R.id.tv_text)

        fun setText(text: String) {
            tvText.text = text
        }
    }

}
