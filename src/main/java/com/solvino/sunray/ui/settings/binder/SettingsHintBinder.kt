/*
 * Binds a hint row. The item supplies a string resource id through getHint, and the holder hands
 * that id to the text view, where the platform resolves it to text. There is no click handling, so
 * no subscriptions need clearing on recycle.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.HintSettings
import me.drakeet.multitype.ItemViewBinder

class SettingsHintBinder : ItemViewBinder<HintSettings, SettingsHintBinder.SettingsHintViewHolder>() {

    inner class SettingsHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvHint = itemView.findViewById<AppCompatTextView>(R.id.tv_hint)

        fun setHint(hintRes: Int) {
            // setText with an Int looks the id up as a string resource; an id that does not exist
            // throws Resources.NotFoundException.
            tvHint.setText(hintRes)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SettingsHintViewHolder {
        val view = inflater.inflate(R.layout.layout_setting_item_hint, parent, false)
        return SettingsHintViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingsHintViewHolder, item: HintSettings) {
        holder.setHint(item.getHint())
    }
}
