/*
 * Binds a setting row that hosts a nested RecyclerView and hands it the adapter supplied by
 * RecyclerSettings on each bind.
 */
package com.solvino.sunray.ui.settings.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.RecyclerSettings
import me.drakeet.multitype.ItemViewBinder

class SettingsRecyclerBinder : ItemViewBinder<RecyclerSettings, SettingsRecyclerBinder.SettingsRecyclerViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SettingsRecyclerViewHolder {
        val itemBinding: View = inflater.inflate(R.layout.layout_item_recycler, parent, false)
        return SettingsRecyclerViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SettingsRecyclerViewHolder, item: RecyclerSettings) {
        holder.setAdapter(item.getAdapter())
    }

    inner class SettingsRecyclerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val scooterMaps = itemView.findViewById<RecyclerView>(R.id.scooter_maps)

        fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            scooterMaps.apply {
                // A divider is added only when no decoration exists, so recycled rows don't stack
                // a new divider on each rebind. The layout manager must already be a
                // LinearLayoutManager, whose orientation sets the divider direction, or the cast
                // throws.
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
                // Inside apply this resolves to the RecyclerView's own setAdapter, not to the
                // holder function of the same name.
                setAdapter(adapter)
            }
        }

    }

}
