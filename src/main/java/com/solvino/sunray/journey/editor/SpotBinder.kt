/*
 * Binds Spot items into rows of a multitype list, each with an editable description and a timeline
 * line. Binding hides the header and shows the description block only for spots with a non-empty
 * id. It then clears the holder's old subscriptions before filling and re-subscribing the
 * description. Row taps are reported through onSpotClicked, and recycling clears the subscriptions
 * again.
 */
package com.solvino.sunray.journey.editor

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.showIf
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

internal class SpotBinder : ItemViewBinder<Spot, SpotBinder.SpotViewHolder>() {

    /**
     * Told of taps on a spot row.
     */
    var onSpotClicked: ((Spot) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpotViewHolder {
        val root = inflater.inflate(R.layout.layout_journey_spot, parent, false)
        return SpotViewHolder(
            root
        )
    }

    override fun onBindViewHolder(holder: SpotViewHolder, item: Spot) {
        // The header is hidden on every bind in this list.
        holder.itemView.findViewById<ConstraintLayout>(R.id.layoutSpotHeader).hide()

        // Visibility depends on the spot's id, not on its description text.
        val descriptionIsEmpty = TextUtils.isEmpty(item.id)
        holder.itemView.findViewById<ConstraintLayout>(R.id.layoutSpotDescription).showIf(!descriptionIsEmpty)
        holder.unsubscribeDisposables()
        holder.setDescription(item.description)

        // check if the spot is the last one, then don't need the timeline line.
        holder.setTimelineVisible(item != adapter.items.last { it is Spot })

        // setOnClickListener replaces the earlier listener, so unlike the Rx bindings it needs no
        // clearing.
        holder.itemView.setOnClickListener { onSpotClicked?.invoke(item) }

        // edit the spot info.
        holder.bindDescriptionChanges {
            item.description = it.toString()
        }
    }

    // Releases the holder's subscriptions.
    override fun onViewRecycled(holder: SpotViewHolder) {
        holder.unsubscribeDisposables()
    }

    inner class SpotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val descriptionEditText: TextInputEditText =
            itemView.findViewById(R.id.editSpotDescription)
        private val timeline: View = itemView.findViewById(R.id.spotTimeline)

        private val disposables = CompositeDisposable()

        fun setDescription(description: String) {
            descriptionEditText.setText(SpannableStringBuilder(description))
        }

        fun unsubscribeDisposables() {
            disposables.clear()
        }

        fun setTimelineVisible(visible: Boolean) {
            timeline.showIf(visible)
        }

        fun bindDescriptionChanges(onNext: (CharSequence) -> Unit) {
            disposables.add(RxTextView.textChanges(descriptionEditText).subscribe(onNext))
        }
    }
}
