/*
 * Binds paged journeys into rows of title, author name, preview image and round author avatar,
 * with Glide loading both images. Rows are matched across page updates by journey id. One optional
 * click listener, set from outside, receives the tapped journey.
 */
package com.solvino.sunray.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Journey

/**
 * The journeys of MyJourneyFragment: preview, title and author; a tap opens one.
 */
class JourneyListAdapter : PagedListAdapter<Journey, JourneyListAdapter.JourneyViewHolder>(DIFF) {

    private var onJourneyClickListener: ((Journey) -> Unit)? = null

    fun setOnJourneyClickListener(listener: ((Journey) -> Unit)?) {
        onJourneyClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = JourneyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item_search_journey, parent, false))

    override fun onBindViewHolder(holder: JourneyViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet, and such a row is left
        // unbound.
        val journey = getItem(position) ?: return
        holder.title.text = journey.title
        // A journey without an author shows empty author text.
        holder.authorName.text = journey.author?.name
        Glide.with(holder.itemView).load(journey.previewImage?.imageUri).into(holder.preview)
        Glide.with(holder.itemView).load(journey.author?.avatarImage?.imageUri)
            .apply(RequestOptions().circleCrop()).into(holder.avatar)
        // The listener is read at tap time, so one set or cleared after binding still applies. A
        // null listener makes taps do nothing.
        holder.itemView.setOnClickListener { onJourneyClickListener?.invoke(journey) }
    }

    class JourneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.journeyName)
        val preview: ImageView = itemView.findViewById(R.id.journeyPreview)
        val avatar: ImageView = itemView.findViewById(R.id.imgAuthorAvatar)
        val authorName: TextView = itemView.findViewById(R.id.textAuthorName)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Journey>() {
            // Same id means same row. A journey whose title changed keeps its row and is rebound,
            // because areContentsTheSame uses Journey's equals and sees the change.
            override fun areItemsTheSame(oldItem: Journey, newItem: Journey) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Journey, newItem: Journey) = oldItem == newItem
        }
    }
}
