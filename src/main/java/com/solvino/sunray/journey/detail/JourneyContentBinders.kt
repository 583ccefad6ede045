/*
 * Binders for the rows of a journey's content list. Every row kind except photos shares one text
 * layout through TextRowBinder, whose subclasses only decide the text. Photos use their own
 * layout, loaded by Glide. A row's tap goes to an optional onClick with the bound item.
 */
package com.solvino.sunray.journey.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvino.sunray.R
import com.solvino.sunray.journey.binder.AuthorInfo
import com.solvino.sunray.journey.binder.SectionHeader
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.utils.TimeUtils
import me.drakeet.multitype.ItemViewBinder

/**
 * The rows of a journey's content list: texts (story, descriptions, section titles), spots,
 * photos, the spots overview, the top space and the author.
 */
internal class TextRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text: TextView = itemView.findViewById(R.id.tv_text)
}

internal abstract class TextRowBinder<T> : ItemViewBinder<T, TextRowHolder>() {
    /**
     * A null onClick leaves taps without effect. It is read at tap time, so setting it after
     * registration still applies.
     */
    var onClick: ((T) -> Unit)? = null

    /**
     * The holder is passed in so a row can use its view's context, as AuthorInfoBinder does to
     * format the time.
     */
    abstract fun textOf(item: T, holder: TextRowHolder): CharSequence

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TextRowHolder(inflater.inflate(R.layout.layout_setting_item_text_only, parent, false))

    override fun onBindViewHolder(holder: TextRowHolder, item: T) {
        holder.text.text = textOf(item, holder)
        // Set on every bind so a recycled holder reports its current item.
        holder.itemView.setOnClickListener { onClick?.invoke(item) }
    }
}

internal class CharSequenceBinder : TextRowBinder<CharSequence>() {
    override fun textOf(item: CharSequence, holder: TextRowHolder) = item
}

internal class SpotRowBinder : TextRowBinder<Spot>() {
    /**
     * Empty parts are dropped before joining. Name "Pier" with no city gives "Pier", and with city
     * "Porto" it gives "Pier, Porto". When both are empty the row is empty.
     */
    override fun textOf(item: Spot, holder: TextRowHolder) =
        listOf(item.name, item.getCityName()).filter { it.isNotEmpty() }.joinToString(", ")
}

internal class SpotsOverviewBinder : TextRowBinder<List<*>>() {
    /**
     * Non-Spot elements are skipped, and numbering counts only spots. For example, [spotA, "x",
     * spotB] gives "1. A" and "2. B" on two lines.
     */
    override fun textOf(item: List<*>, holder: TextRowHolder) =
        item.filterIsInstance<Spot>().mapIndexed { i, spot -> "${i + 1}. ${spot.name}" }.joinToString("\n")
}

internal class SectionHeaderBinder : TextRowBinder<SectionHeader>() {
    /**
     * Always empty: the row is kept for its space and its tap.
     */
    override fun textOf(item: SectionHeader, holder: TextRowHolder) = ""
}

internal class AuthorInfoBinder : TextRowBinder<AuthorInfo>() {
    override fun textOf(item: AuthorInfo, holder: TextRowHolder) =
        "${item.authorName}\n${TimeUtils.convertTimeFormat(holder.itemView.context, item.epochCreatedAt)}"
}

internal class ImageRowBinder : ItemViewBinder<Image, ImageRowBinder.ImageHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ImageHolder(inflater.inflate(R.layout.layout_journey_preview_image_view_one, parent, false))

    override fun onBindViewHolder(holder: ImageHolder, item: Image) {
        Glide.with(holder.itemView).load(item.imageUri).into(holder.image)
    }

    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.imgOne)
    }
}
