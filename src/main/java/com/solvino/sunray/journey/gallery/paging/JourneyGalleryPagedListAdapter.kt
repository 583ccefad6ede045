/*
 * Shows a paged list of gallery items, with spot headers and images mixed, in a RecyclerView, and
 * supplies two item decorations for spacing. Layout resource ids act as view types:
 * getItemLayoutRes picks one per item, createViewHolder inflates it into an ImageViewHolder or
 * SpotViewHolder, and SectionSpacingDecoration compares the adapter's view type against the same
 * ids to choose offsets. Each image holder keeps its click subscription in a CompositeDisposable.
 * That subscription is cleared on every rebind and on recycling, so a reused holder reports clicks
 * only for the item it currently shows, through the listener set with setOnImageSelectedListener.
 */
package com.solvino.sunray.journey.gallery.paging

import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.GalleryHeader
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.paging.PagingAdapter
import com.solvino.sunray.utils.DateTimeUtils
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding2.view.RxView

class JourneyGalleryPagedListAdapter : PagingAdapter<GalleryItem>(diffCallback) {

    companion object {
        /**
         * DiffUtil uses this to decide which rows moved, changed or stayed the same when a new
         * page list arrives.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<GalleryItem>() {
            // Headers match on the spot id and images on the image URI string. A header and an image are
            // never the same item.
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return if (oldItem is GalleryHeader && newItem is GalleryHeader) {
                    TextUtils.equals(oldItem.spotId, newItem.spotId)
                } else if (oldItem is GalleryImage && newItem is GalleryImage) {
                    TextUtils.equals(
                        oldItem.image.imageUri.toString(),
                        newItem.image.imageUri.toString()
                    )
                } else {
                    false
                }
            }

            // Relies on the items' own equals. What counts as a content change therefore depends
            // on how GalleryHeader and GalleryImage define equality.
            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                return oldItem == newItem
            }

            // A non-null payload lets RecyclerView's default animator rebind the changed item onto
            // its existing holder instead of cross-fading to a new one.
            override fun getChangePayload(oldItem: GalleryItem, newItem: GalleryItem): Any {
                return newItem
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imagePhoto: AppCompatImageView = itemView.findViewById(R.id.imagePhoto)
        private val imageSelect: AppCompatImageView = itemView.findViewById(R.id.imageSelect)
        /**
         * Holds the click subscription for the item currently bound to this holder.
         */
        private val disposables = CompositeDisposable()

        fun loadImage(uri: Uri) {
            Glide.with(itemView.context).load(uri).into(imagePhoto)
        }

        fun unsubscribeDisposables() {
            // clear disposes the current subscriptions but keeps the container usable, unlike
            // dispose. This lets subscribeClicks add to it again after each rebind.
            disposables.clear()
        }

        fun setSelected(selected: Boolean) {
            val resId = if (selected)
                R.drawable.img_icon_check_active_gallery
            else
                R.drawable.img_icon_check_disabled_gallery
            imageSelect.setImageResource(resId)
        }

        fun subscribeClicks(onNext: (Any) -> Unit) {
            // RxView.clicks installs a click listener on itemView. A later subscription replaces
            // the view's listener, and clearing the old one first stops it from lingering in the
            // container.
            val d = RxView.clicks(itemView).subscribe(onNext)
            disposables.add(d)
        }
    }

    inner class SpotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textSpotName: AppCompatTextView = itemView.findViewById(R.id.textSpotName)
        private val textSpotDate: AppCompatTextView = itemView.findViewById(R.id.textSpotDate)
        private val textSpotCity: AppCompatTextView = itemView.findViewById(R.id.textSpotCity)

        private val textSelectPhotoCount: AppCompatTextView =
            itemView.findViewById(R.id.textSelectPhotoCount)

        fun setDate(date: Long) {
            textSpotDate.text = DateTimeUtils.getGalleryFormattedDate(date) + ","
        }

        fun setName(name: String) {
            textSpotName.text = name
        }

        fun setCity(city: String) {
            textSpotCity.text = city
        }

        fun setPhotoCount(count: Int) {
            textSelectPhotoCount.text = count.toString()
        }
    }

    /**
     * Gives every grid cell equal side and bottom spacing and doubles the top spacing of the first
     * row. For example, with spanCount 3 and verticalSpacing 8, positions 0 to 2 get a top of 16
     * and position 3 gets 8. Neighbouring cells end up 2 * horizontalSpacing apart.
     */
    class GridSpacingDecoration(
        private val spanCount: Int,
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            // Position is negative when the view no longer has an adapter position. A spanCount of
            // zero would make the row division below throw.
            if (position < 0 || spanCount <= 0) {
                return
            }

            outRect.top = if (position / spanCount == 0) verticalSpacing * 2 else verticalSpacing
            outRect.bottom = verticalSpacing
            outRect.right = horizontalSpacing
            outRect.left = horizontalSpacing
        }
    }

    class SectionSpacingDecoration(
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int,
        private val headerSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            if (position < 0) {
                return
            }
            // This is null when the RecyclerView has no adapter. In that case neither branch
            // matches and the offsets stay as the superclass set them.
            val viewType = parent.adapter?.getItemViewType(position)
            when (viewType) {
                R.layout.layout_journey_gallery_image -> {
                    outRect.right = horizontalSpacing
                    outRect.left = horizontalSpacing
                    outRect.bottom = verticalSpacing
                    outRect.top = verticalSpacing
                }
                R.layout.layout_journey_gallery_header -> {
                    // Only headers after the first get a top gap, which separates a new section
                    // from the images above it.
                    if (0 != position) {
                        outRect.top = headerSpacing
                    }
                    // negative horizontal offsets widen the header
                    outRect.bottom = headerSpacing
                    outRect.left = -headerSpacing
                    outRect.right = -headerSpacing
                }
            }
        }
    }

    /**
     * While this is null, image clicks are received but ignored.
     */
    private var onImageSelectedListener: ((Int, GalleryImage) -> Unit)? = null

    fun setOnImageSelectedListener(listener: ((Int, GalleryImage) -> Unit)?) {
        onImageSelectedListener = listener
    }

    override fun getItemLayoutRes(position: Int): Int {
        // An out-of-range position gets 0, which matches neither layout id. The section decoration
        // then adds no offsets for it.
        if (position < 0 || position >= itemCount) {
            return 0
        }
        // A null item, such as a paged placeholder that has not loaded yet, is treated as an error
        // rather than given a layout.
        val item = getItem(position) ?: throw IllegalArgumentException("Item should not be null")
        return when (item) {
            is GalleryImage -> R.layout.layout_journey_gallery_image
            is GalleryHeader -> R.layout.layout_journey_gallery_header
            else -> throw IllegalArgumentException("Item type error")
        }
    }

    override fun createViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder? {
        return when (viewType) {
            R.layout.layout_journey_gallery_image -> {
                val view = inflater.inflate(viewType, parent, false)
                ImageViewHolder(view)
            }
            R.layout.layout_journey_gallery_header -> {
                val view = inflater.inflate(viewType, parent, false)
                SpotViewHolder(view)
            }
            else -> {
                null
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            bindImageViewHolder(holder, position)
        } else if (holder is SpotViewHolder) {
            (getItem(position) as? GalleryHeader)?.run {
                holder.setName(spotName)
                holder.setCity(cityName)
                holder.setDate(date)
                holder.setPhotoCount(selectedCount)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clearing here stops a holder sitting in the recycled pool from still reporting clicks
        // for its old item.
        super.onViewRecycled(holder)
        if (holder is ImageViewHolder) {
            holder.unsubscribeDisposables()
        }
    }

    private fun bindImageViewHolder(holder: ImageViewHolder, position: Int) {
        (getItem(position) as? GalleryImage)?.run {
            holder.loadImage(image.imageUri)
            holder.setSelected(isSelected)
            // Clearing before subscribing keeps a holder that is bound again from piling up
            // subscriptions for earlier items.
            holder.unsubscribeDisposables()
            holder.subscribeClicks {
                // The listener fires only for a selectable image. It gets the position captured at
                // bind time.
                if (isSelectable) {
                    // Inside run, this is the bound GalleryImage, so the listener receives the
                    // item as it was when the holder was bound.
                    onImageSelectedListener?.invoke(position, this)
                }
            }
        }
    }
}
