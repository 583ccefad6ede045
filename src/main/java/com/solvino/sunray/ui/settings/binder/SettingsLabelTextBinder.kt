/*
 * Renders a setting row with a label and a text value taken from TextSettings using the row's
 * context. After the base binding runs, only the content view is filled.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.TextSettings

class SettingsLabelTextBinder : SettingsLabelBinder<TextSettings, SettingsLabelTextBinder.SettingsLabelTextViewHolder>(){

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SettingsLabelTextViewHolder {
        val itemBinding: View = inflater.inflate(R.layout.layout_item_label_text, parent, false)
        return SettingsLabelTextViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SettingsLabelTextViewHolder, item: TextSettings) {
        super.onBindViewHolder(holder, item)

        holder.setContent(item.getText(holder.itemView.context))
    }

    inner class SettingsLabelTextViewHolder(itemView: View) : SettingsLabelViewHolder(itemView) {

        /**
         * Looked up once when the holder is created, whereas the label view is searched again on
         * every getTvSettingsLabel call.
         */
        private val tvContent: AppCompatTextView = itemView.findViewById(R.id.tv_content)

        override fun getTvSettingsLabel(): TextView {
            return itemView.findViewById(R.id.tv_settings_label)
        }

        fun setContent(content: String) {
            tvContent.text = content
        }

    }

    /**
     * No action is wired for text rows, so nothing is added to the holder's compositeDisposable.
     */
    override fun onBindSettingAction(holder: SettingsLabelTextViewHolder, item: TextSettings) { }
}
