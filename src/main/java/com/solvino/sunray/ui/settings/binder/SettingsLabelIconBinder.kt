/*
 * Shows a settings row with a label and an icon drawable, and opens the next page when the row is
 * tapped. onBindViewHolder sets the icon from IconSettings.getIcon. onBindSettingAction wires a
 * click on the whole row only when the item also implements HasNextPage, and other items get no
 * click handling here.
 */
package com.solvino.sunray.ui.settings.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.rxkotlin.addTo

class SettingsLabelIconBinder() : SettingsLabelBinder<IconSettings, SettingsLabelIconBinder.SettingsLabelIconViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SettingsLabelIconViewHolder {
        val view =
            inflater.inflate(R.layout.layout_item_label_icon, parent, false)
        return SettingsLabelIconViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        holder: SettingsLabelIconViewHolder,
        item: IconSettings
    ) {
        super.onBindViewHolder(holder, item)
        holder.setIcon(item.getIcon())
    }

    override fun onBindSettingAction(
        holder: SettingsLabelIconViewHolder,
        item: IconSettings
    ) {
        when (item) {
            is HasNextPage -> {
                // The row's own context is passed on, so openNextPage starts from the context that
                // hosts this list.
                holder.subscribeSettingsClicked { context ->
                    item.openNextPage(context)
                }
            }
        }
    }

    inner class SettingsLabelIconViewHolder(itemView: View) :
        SettingsLabelViewHolder(itemView) {
        private val ivIcon: AppCompatImageView =
            itemView.findViewById(R.id.iv_icon)

        override fun getTvSettingsLabel(): TextView = itemView.findViewById(R.id.tv_settings_label)

        fun setIcon(@DrawableRes resource: Int) {
            ivIcon.setImageResource(resource)
        }

        fun subscribeSettingsClicked(action: (Context) -> Unit){
            // setOnClick returns a disposable that is added to compositeDisposable, which ties the
            // click subscription to the holder's other subscriptions.
            itemView.setOnClick {
                action(itemView.context)
            }.addTo(compositeDisposable)
        }
    }
}
