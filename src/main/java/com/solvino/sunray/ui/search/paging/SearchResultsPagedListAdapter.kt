/*
 * Renders paged search results as journey rows in a RecyclerView and reports row taps to a
 * listener set by the caller. An item's layout resource doubles as its view type: getItemLayoutRes
 * picks it and createViewHolder inflates it. Binding copies a Journey's image, title and author
 * into a SearchJourneyViewHolder and subscribes to clicks on the row. onViewRecycled drops those
 * subscriptions so a reused holder stops reporting the item it showed before.
 */
package com.solvino.sunray.ui.search.paging

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.paging.LoadingPagedListAdapter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SearchResultsPagedListAdapter : LoadingPagedListAdapter<Any>(diffCallback) {
    /**
     * Invoked with the bound Journey when its row is tapped; while null, taps are ignored.
     */
    var onSearchJourneyClickListener: ((Journey) -> Unit)? = null

    companion object {
        /**
         * Items count as the same only when they are the identical instance; their contents are
         * then compared with equals.
         */
        val diffCallback: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun createViewHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder? {
        return when (viewType) {
            R.layout.layout_item_search_journey -> {
                // The view type is the layout resource itself, so it is inflated directly; any
                // other view type gives null.
                val view = inflater.inflate(viewType, parent, false)
                SearchJourneyViewHolder(view)
            }
            else -> null
        }
    }

    override fun getItemLayoutRes(position: Int): Int {
        // A null slot or any item other than a Journey throws IllegalArgumentException.
        val item = getItem(position) ?: throw IllegalArgumentException("Item should not be null")
        return when (item) {
            is Journey -> R.layout.layout_item_search_journey
            else -> throw IllegalArgumentException("Item type error")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchJourneyViewHolder -> onBindSearchJourneyViewHolder(holder, position)
        }
    }

    private fun onBindSearchJourneyViewHolder(holder: SearchJourneyViewHolder, position: Int) {
        (getItem(position) as? Journey)?.let { item ->
            with(holder) {
                previewImage = item.previewImage?.imageUri
                title = item.title
                author = item.author

                // Each bind adds a click subscription whose callback captures the Journey at this
                // position.
                subscribeSearchJourneyClicked {
                    onSearchJourneyClickListener?.invoke(item)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SearchJourneyViewHolder)
            // Clearing disposes the click subscriptions tied to the old item, so a reused row no
            // longer forwards taps for it.
            holder.unsubscribeDisposables()
    }

    inner class SearchJourneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgJourneyPreview = itemView.findViewById<AppCompatImageView>(R.id.journeyPreview)
        private val imgAuthorAvatar = itemView.findViewById<AppCompatImageView>(R.id.imgAuthorAvatar)
        private val textAuthorName = itemView.findViewById<AppCompatTextView>(R.id.textAuthorName)
        private val textJourneyTitle = itemView.findViewById<AppCompatTextView>(R.id.journeyName)
        private val compositeDisposable = CompositeDisposable()

        /**
         * These setters forward each value straight to the views and Glide; the properties keep no
         * stored value.
         */
        var previewImage: Uri? = null
            set(value) {
                Glide.with(itemView).applyDefaultRequestOptions(RequestOptions().centerInside())
                    .load(value).into(imgJourneyPreview)
            }

        var title: String = ""
            set(value) {
                textJourneyTitle.text = value
            }

        var author: User? = null
            set(value) {
                // A null author or missing avatar passes a null model to Glide, and the name text
                // becomes null.
                Glide.with(itemView).applyDefaultRequestOptions(RequestOptions().centerCrop().circleCrop())
                    .load(value?.avatarImage?.imageUri).into(imgAuthorAvatar)
                textAuthorName.text = value?.name
            }

        fun subscribeSearchJourneyClicked(onNext: (Any) -> Unit) {
            compositeDisposable.add(this.getClickedObservable(this.itemView).subscribe(onNext))
        }

        /**
         * clear, unlike dispose, lets later subscribeSearchJourneyClicked calls keep adding
         * subscriptions.
         */
        fun unsubscribeDisposables() = compositeDisposable.clear()

        private fun getClickedObservable(view: View): Observable<Any> {
            return RxView.clicks(view)
        }

    }
}
