/*
 * Shared row holder for spot and photo rows in the reorder list. create inflates the row, and bind
 * fills its texts and image and installs a touch listener on the handle. On a press, that listener
 * passes this holder to the drag callback.
 */
package com.solvino.sunray.journey.editor

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvino.sunray.R

/**
 * A row of the reorder list: a name, a picture and a handle that starts the drag when pressed.
 */
class ReorderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val name: TextView = itemView.findViewById(R.id.address)
    private val label: TextView = itemView.findViewById(R.id.label)
    private val image: ImageView = itemView.findViewById(R.id.imgWaypointDrag)
    private val dragHandle: View = itemView.findViewById(R.id.layoutWaypointDrag)

    /**
     * The lint warning is suppressed because the touch listener below never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bind(title: String, subtitle: String, imageUri: Any?, onDrag: ((RecyclerView.ViewHolder) -> Unit)?) {
        name.text = title
        label.text = subtitle
        Glide.with(itemView).load(imageUri).into(image)
        // Set again at each bind, replacing the previous listener, so the callback from the latest
        // bind is the one used.
        dragHandle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) onDrag?.invoke(this)
            // Returning false leaves the event unconsumed, so the handle's own touch handling
            // still runs.
            false
        }
    }

    companion object {
        /**
         * The view is not attached to the parent here, because RecyclerView adds it itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) = ReorderItemViewHolder(
            inflater.inflate(R.layout.layout_navigation_waypoint_reorder_item, parent, false))
    }
}
