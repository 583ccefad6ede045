/*
 * Shows gallery images in a paged list, loading each thumbnail with Glide and drawing a check icon
 * for its selection state. DiffUtil matches items by image URI string and compares contents with
 * equals. A tap on a selectable image passes the position captured at bind and the item to
 * onImageSelectedListener, which the owner sets. When a view is recycled, its holder's disposables
 * are unsubscribed before the base class handles it.
 */
package com.solvino.sunray.utils.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.mvvm.DisposableViewHolder
import com.solvino.sunray.paging.PagingAdapter

class DefaultImagePickerPagedAdapter : PagingAdapter<GalleryItem>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                // Only two GalleryImage items with equal URI strings count as the same item, so
                // any other pairing, even two identical non-image items, is treated as a removal
                // plus an insertion.
                return (oldItem is GalleryImage && newItem is GalleryImage) &&
                        (oldItem.image.imageUriString == newItem.image.imageUriString)
            }

            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: GalleryItem, newItem: GalleryItem): Any {
                // A non-null payload lets RecyclerView rebind the existing holder in place rather
                // than swapping views for a change animation.
                return newItem
            }
        }
    }

    var onImageSelectedListener : ((Int, GalleryImage) -> Unit)? = null

    override fun getItemLayoutRes(position: Int): Int {
        // Out-of-range positions give 0; every valid position shares one layout, and
        // createViewHolder inflates the viewType it receives as a layout resource.
        if(position < 0 || position >= itemCount) return 0
        return R.layout.layout_journey_gallery_image
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ImageViewHolder -> {
                // The cast requires every bound item to be a GalleryImage; any other GalleryItem
                // subtype here throws ClassCastException.
                holder.setupItem(position, getItem(position) as GalleryImage, onImageSelectedListener)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when(holder) {
            is DisposableViewHolder -> holder.unsubscribeDisposables()
        }
        super.onViewRecycled(holder)
    }

    override fun createViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return ImageViewHolder(inflater.inflate(viewType, parent, false))
    }

    inner class ImageViewHolder(itemView: View) : DisposableViewHolder(itemView) {

        /**
         * The !! makes a layout without these ids fail when the holder is created rather than on
         * first bind.
         */
        private val imagePhoto = itemView.findViewById<AppCompatImageView>(R.id.imagePhoto)!!
        private val imageSelect = itemView.findViewById<AppCompatImageView>(R.id.imageSelect)!!

        fun setupItem(
            position: Int,
            image: GalleryImage,
            listener: ((Int, GalleryImage) -> Unit)?
        ) {
            // Glide is scoped to the item view's context, so the request follows that context's
            // lifecycle.
            Glide.with(itemView.context)
                .load(image.image.imageUri)
                .into(imagePhoto)

            imageSelect.setImageResource(
                if(image.isSelected) R.drawable.img_icon_check_active_gallery
                else R.drawable.img_icon_check_disabled_gallery)

            // isSelectable is read at tap time, so unselectable images ignore taps. The position passed
            // on is the one captured at bind.
            setOnClick(itemView) {
                if(!image.isSelectable){
                    return@setOnClick
                }
                listener?.invoke(position, image)
            }
        }
    }
}
