/*
 * Binds plain String items to a text-only row that reuses a settings screen layout. It attaches no
 * click handling, so these rows only display text.
 */
package com.solvino.sunray.journey.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import me.drakeet.multitype.ItemViewBinder

/**
 * A plain text row of the search list, such as the title above the recent places.
 */
internal class SearchStringBinder : ItemViewBinder<String, SearchStringBinder.TextViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TextViewHolder(inflater.inflate(R.layout.layout_setting_item_text_only, parent, false))

    override fun onBindViewHolder(holder: TextViewHolder, item: String) {
        // Set on every bind, so a reused row always shows its current string.
        holder.text.text = item
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_text)
    }
}
