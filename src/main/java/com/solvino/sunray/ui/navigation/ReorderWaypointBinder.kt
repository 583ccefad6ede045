/*
 * Binds each Waypoint to a row that shows its name and a "to" label. A press on the row's drag
 * handle becomes a call to onDragListener, which the fragment sets to start an ItemTouchHelper
 * drag. The holder's setters write straight into its views, so onBindViewHolder only has to assign
 * properties.
 */
package com.solvino.sunray.ui.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.solvino.sunray.R
import com.solvino.sunray.model.data.Waypoint

import me.drakeet.multitype.ItemViewBinder

class ReorderWaypointBinder : ItemViewBinder<Waypoint, ReorderWaypointBinder.ReorderWaypointViewHolder>() {

    var onDragListener : ((holder: RecyclerView.ViewHolder) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ReorderWaypointViewHolder {
        val view =
            inflater.inflate(
                R.layout.layout_navigation_waypoint_reorder_item,
                parent,
                false
            )
        return ReorderWaypointViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReorderWaypointViewHolder, item: Waypoint) {
        holder.apply {
            // Inside this block, itemCount comes from the binder's MultiTypeAdapter, while name,
            // label, context and adapterPosition resolve to the holder.
            adapter.apply {
                name = item.name ?: ""
                // A single waypoint gets the plain title. Otherwise rows are numbered from one, so
                // with three items the row at position 2 gets title_to_s formatted with "3".
                label = if (itemCount <= 1) context.getString(R.string.title_to)
                else context.getString(R.string.title_to_s, (adapterPosition + 1).toString())
                dragTouchListener = View.OnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Only the press itself starts a drag; while onDragListener is null, rows
                        // cannot be dragged.
                        onDragListener?.invoke(holder)
                    }
                    // Returning false leaves the event unconsumed, so the handle's other touch
                    // handling still runs after the drag starts.
                    return@OnTouchListener false
                }
            }
        }
    }

    inner class ReorderWaypointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val context: Context
        private val tvAddress: TextView
        private val tvLabel: TextView
        private val layoutWaypointDrag: ConstraintLayout

        var name: String = ""
            set(value) {
                field = value
                tvAddress.text = value
            }

        var label: String = ""
            set(value) {
                field = value
                tvLabel.text = value
            }

        // Only forwards the listener to the drag handle; the getter keeps returning null.
        var dragTouchListener: View.OnTouchListener? = null
            set(value) {
                layoutWaypointDrag.setOnTouchListener(value)
            }

        init {
            // The views are looked up once here, so binding never searches the row's view
            // hierarchy again.
            context = itemView.context
            tvAddress = itemView.findViewById(R.id.address)
            tvLabel = itemView.findViewById(R.id.label)
            layoutWaypointDrag = itemView.findViewById(R.id.layoutWaypointDrag)
        }
    }
}
