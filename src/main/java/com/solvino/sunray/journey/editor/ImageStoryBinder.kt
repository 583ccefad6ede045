/*
 * Binds ImageStory items into rows of a multitype RecyclerView list, each showing an image, an
 * editable description, a delete button and a timeline line. Each bind first clears the holder's
 * earlier Rx subscriptions, then fills the views, then subscribes again. The new subscriptions
 * write description edits back into the bound item and send delete taps to the listener set by
 * setOnItemSelected. The holder's CompositeDisposable is the state shared across binds, and it is
 * emptied again when the row is recycled.
 */
package com.solvino.sunray.journey.editor

import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.ImageStory
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.utils.extension.showIf
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

internal class ImageStoryBinder : ItemViewBinder<ImageStory, ImageStoryBinder.ImageViewHolder>() {

    fun setOnItemSelected(l: ((ImageStory) -> Unit)?) {
        onItemSelected = l
    }


    private var onItemSelected: ((ImageStory) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
        val root = inflater.inflate(R.layout.layout_journey_spot_imagestory, parent, false)
        return ImageViewHolder(root)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, item: ImageStory) {
        // Clearing first stops the previous item's listeners from writing this item's text into
        // the old item when setDescription runs.
        holder.unsubscribeDisposables()
        holder.loadImage(item.image.imageUri)
        holder.setDescription(item.description)

        // check if the spot id matches the last one
        val lastSpot = adapter.items.last { it is Spot } as Spot?
        val isLastSpot = (item.spotId == lastSpot?.id)
        // The adapter list must hold at least one Spot, since last throws otherwise. With items
        // Spot A, image of A, Spot B, image of B, only the image of B hides its timeline.
        holder.setTimelineVisible(!isLastSpot)

        // textChanges also emits the current text when subscribed, so the item's description is
        // reassigned once right away.
        holder.bindDescriptionChanges {
            item.description = it.toString()
        }

        // Delete taps only pass the item to the listener; nothing here removes it from the list.
        holder.bindDeleteClicks {
            onItemSelected?.invoke(item)
        }
    }

    // Releases the holder's subscriptions.
    override fun onViewRecycled(holder: ImageViewHolder) {
        holder.unsubscribeDisposables()
    }

    inner class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val descriptionEditText: TextInputEditText =
            itemView.findViewById(R.id.editImageStoryDescription)
        private val timeline: View = itemView.findViewById(R.id.imageStroyTimeline)
        private val imageView: AppCompatImageView =
            itemView.findViewById(R.id.imgImageStory)
        private val deleteButton: AppCompatImageView =
            itemView.findViewById(R.id.deleteImageStory)

        private val disposables = CompositeDisposable()

        fun setDescription(description: String) {
            descriptionEditText.setText(SpannableStringBuilder(description))
        }

        fun bindDescriptionChanges(onNext: (CharSequence) -> Unit) {
            disposables.add(RxTextView.textChanges(descriptionEditText).subscribe(onNext))
        }

        /**
         * Calling clear rather than dispose keeps the composite usable for the next bind.
         */
        fun unsubscribeDisposables() {
            disposables.clear()
        }

        fun loadImage(uri: Uri?) {
            Glide.with(itemView).load(uri)
                .into(imageView)
        }

        fun setTimelineVisible(visible: Boolean) {
            timeline.showIf(visible)
        }

        fun bindDeleteClicks(onNext: (Any) -> Unit) {
            disposables.add(
                RxView.clicks(deleteButton).subscribe(onNext)
            )
        }
    }
}
