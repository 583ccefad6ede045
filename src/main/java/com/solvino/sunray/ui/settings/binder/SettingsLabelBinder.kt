/*
 * Base for labelled setting rows: it writes the title, lets the subclass bind its action, dims
 * rows that are not clickable and clears the holder's subscriptions on recycle.
 */
package com.solvino.sunray.ui.settings.binder

import com.solvino.sunray.ui.settings.model.base.BaseSettings
import me.drakeet.multitype.ItemViewBinder

abstract class SettingsLabelBinder<T : BaseSettings, VH : SettingsLabelViewHolder> : ItemViewBinder<T, VH>() {

    abstract fun onBindSettingAction(holder: VH, item: T)

    override fun onViewRecycled(holder: VH) {
        holder.unsubscribeAll()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        holder.setTitle(item.titleString)
        onBindSettingAction(holder, item)

        // Both branches set alpha because holders are reused; without the reset, a row once dimmed
        // to 0.5 would stay dimmed.
        if (!item.isClickable()) {
            holder.itemView.alpha = 0.5f
        } else {
            holder.itemView.alpha = 1f
        }
    }
}
