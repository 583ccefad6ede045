/*
 * Shows a paged list of Journey items as social cards, each with a preview image, author avatar,
 * title, like/comment/download counts and a like toggle. bindItem fills a SocialJourneyViewHolder
 * from getItem and routes every tap to one of the adapter's nullable listener properties, which
 * callers assign. Each holder keeps a CompositeDisposable of Rx click subscriptions plus the
 * CommonButtons listeners, and both are released at the start of every bind and again in
 * onViewRecycled. A like tap updates the shown count at once; after a 300 ms quiet period the
 * journey object is mutated and likeChangeListener is told.
 */
package com.solvino.sunray.journey.home.paging

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.data.api.toJson
import com.solvino.sunray.journey.commonui.ListInteractionsActivity
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.paging.PagingAdapter
import com.solvino.sunray.uicomponents.CommonButtons
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class SocialJourneysPagedListAdapter : PagingAdapter<Journey>(DIFF_CALLBACK) {

    var itemClickListener: ((Journey) -> Unit)? = null
    /**
     * Receives the journey id and which interaction type was tapped in the button row under the
     * card.
     */
    var interactionListener: ((String, ListInteractionsActivity.InteractionType) -> Unit)? = null
    /**
     * Called with the journey id and the new liked state, but only when the debounced state
     * differs from what the journey already holds.
     */
    var likeChangeListener: ((String, Boolean) -> Unit)? = null
    var shareListener: ((Journey) -> Unit)? = null
    var authorClickListener: ((String) -> Unit)? = null

    /**
     * Every position uses this one layout, and createViewHolder matches viewType against this same
     * resource id.
     */
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.layout_item_social_journey
    }

    override fun createViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder? {
        // Any view type other than the social journey layout yields null here.
        return when (viewType) {
            R.layout.layout_item_social_journey -> {
                val itemView = inflater.inflate(viewType, parent, false)
                SocialJourneyViewHolder(itemView)
            }
            else -> null
        }
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SocialJourneyViewHolder -> bindItem(holder, position)
        }
    }

    /**
     * Releasing here stops taps on a recycled card from still reaching the journey it showed
     * before.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is SocialJourneyViewHolder -> holder.unsubscribeDisposables()
        }
    }

    private fun bindItem(holder: SocialJourneyViewHolder, position: Int) {
        // When getItem yields null, nothing below runs and the holder keeps whatever it last
        // showed.
        getItem(position)?.let { journey ->
            holder.unsubscribeDisposables()
            val previewImage = journey.previewImage?.imageUri
            holder.loadPreviewImage(previewImage)
            val profileImage = journey.author?.avatarImage?.imageUri
            holder.loadAvatar(profileImage)
            holder.setTitle(journey.title)
            holder.setLikeCount(journey.likesCount)
            holder.setCommentsCount(journey.commentsCount)
            holder.setDownloadCount(journey.collectsCount)
            holder.setLiked(journey.isCurrentUserLike)
            holder.setOnPreviewClick { itemClickListener?.invoke(journey) }
            holder.setOnLikeClick {
                interactionListener?.invoke(journey.id, ListInteractionsActivity.InteractionType.TYPE_LIKE)
            }
            holder.setOnCollectClick {
                interactionListener?.invoke(journey.id, ListInteractionsActivity.InteractionType.TYPE_COLLECT)
            }
            holder.setOnCommentClick {
                interactionListener?.invoke(journey.id, ListInteractionsActivity.InteractionType.TYPE_COMMENT)
            }
            holder.setOnShareClick {
                shareListener?.invoke(journey)
            }
            holder.setOnAvatarClick {
                authorClickListener?.invoke(journey.authorId)
            }
            // Each bind releases the holder's earlier subscriptions before adding its own, so a
            // rebind without recycling keeps only the current ones.
            holder.subscribeLikeChanges {
                // Example: the stored state is unliked with count 5, and the user taps once, so
                // the text shows 6 and (true, 6) arrives. Because true differs from false, the
                // journey becomes liked with 6. Two taps within 300 ms show 6 then 5, and only
                // (false, 5) arrives; it matches the stored state, so nothing is changed or
                // reported.
                if (it.first != journey.isCurrentUserLike) {
                    journey.likesCount = it.second
                    journey.isCurrentUserLike = it.first
                    likeChangeListener?.invoke(journey.id, it.first)
                }
            }
        }
    }

    inner class SocialJourneyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the inflated layout lacks any of these ids.
         */
        private val previewImageView = itemView.findViewById<AppCompatImageView>(R.id.imgJourneyPreview)!!
        private val titleView = itemView.findViewById<AppCompatTextView>(R.id.textJourneyTitle)!!

        private val buttons = itemView.findViewById<CommonButtons>(R.id.btnsSunrayCommon)!!
        /**
         * The three count views are looked up inside the CommonButtons row, not the whole item
         * view.
         */
        private val likeCountView = buttons.findViewById<TextView>(R.id.like_count)!!
        private val commentsCountView = buttons.findViewById<TextView>(R.id.comments_count)!!
        private val downloadCountView = buttons.findViewById<TextView>(R.id.download_count)!!
        private val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.profile_image)!!
        private val likeButton = itemView.findViewById<ToggleButton>(R.id.like_image)!!

        /**
         * Holds the preview and avatar click subscriptions and the like stream; clear() disposes
         * them but leaves the composite usable for the next bind.
         */
        private val disposables = CompositeDisposable()

        fun setLikeCount(likeCount: Int) {
            likeCountView.text = likeCount.toString()
        }

        fun setCommentsCount(commentsCount: Int) {
            commentsCountView.text = commentsCount.toString()
        }

        fun setDownloadCount(downloadCount: Int) {
            downloadCountView.text = downloadCount.toString()
        }

        fun setTitle(title: String) {
            titleView.text = title
        }

        /**
         * Each click reads the toggle's checked state after it flipped. The animation and the
         * count text change on every click, before the debounce. Only the last pair in a 300 ms
         * window reaches onNext, on the main thread.
         */
        fun subscribeLikeChanges(onNext: (Pair<Boolean, Int>) -> Unit) {
            val disposable = RxView.clicks(likeButton)
                .map {
                    likeButton.isChecked
                }.flatMap { newLikeChecked ->
                    val anim = AnimationUtils.loadAnimation(itemView.context, R.anim.zoom)
                    likeButton.startAnimation(anim)
                    // A count that is not a number stays as shown and is reported as zero
                    val newLikeNumber = likeCountView.text.toString().toIntOrNull()?.let { currentNumber ->
                        val updatedNumber = if (newLikeChecked) {
                            currentNumber + 1
                        } else {
                            currentNumber - 1
                        }
                        // The count is rewritten here, so the next click builds on this value
                        // rather than on the journey's stored count.
                        likeCountView.text = updatedNumber.toString()
                        updatedNumber
                    } ?: 0
                    return@flatMap Observable.just(newLikeChecked to newLikeNumber)
                }.debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(onNext)
            disposables.add(disposable)
        }

        /**
         * Setting isChecked from code does not produce a click, so binding never feeds
         * subscribeLikeChanges.
         */
        fun setLiked(liked: Boolean) {
            likeButton.isChecked = liked
        }

        /**
         * The button-row listeners are not tracked in disposables; unsubscribeDisposables calls
         * buttons.clearButtonListeners for them instead.
         */
        fun setOnLikeClick(onNext: () -> Unit) {
            val listener = object : CommonButtons.LikeClickListener {
                override fun onLikeClick() {
                    onNext.invoke()
                }
            }
            buttons.setLikeClickListener(listener)
        }

        fun setOnCollectClick(onNext: () -> Unit) {
            val listener = object : CommonButtons.DownloadListener {
                override fun onDownloadClick() {
                    onNext.invoke()
                }
            }
            buttons.setDownloadListener(listener)
        }

        fun setOnCommentClick(onNext: () -> Unit) {
            val listener = object : CommonButtons.CommentListener {
                override fun onCommentClick() {
                    onNext.invoke()
                }
            }
            buttons.setCommentListener(listener)
        }

        /**
         * Share is wired to the row's more button.
         */
        fun setOnShareClick(onNext: () -> Unit) {
            val listener = object : CommonButtons.MoreListener {
                override fun onMoreClick() {
                    onNext.invoke()
                }
            }
            buttons.setMoreListener(listener)
        }

        fun setOnPreviewClick(onClick: () -> Unit) {
            val disposable = previewImageView.setOnClick {
                onClick.invoke()
            }
            // setOnClick may return null, and only a non-null disposable is tracked for later
            // release.
            disposable?.let { disposables.add(it) }
        }

        fun setOnAvatarClick(onNext: () -> Unit) {
            val disposable = avatarView.setOnClick {
                onNext.invoke()
            }
            disposable?.let { disposables.add(it) }
        }

        /**
         * Runs at the start of each bind and when the holder is recycled, so callbacks never pile
         * up across journeys.
         */
        fun unsubscribeDisposables() {
            disposables.clear()
            buttons.clearButtonListeners()
        }

        fun loadPreviewImage(url: Uri?) {
            // The preview is centre-cropped into its view, while the avatar below is
            // circle-cropped into the drawee view.
            val requestOptions = RequestOptions().centerCrop()
            Glide.with(itemView)
                .applyDefaultRequestOptions(requestOptions)
                .load(url)
                .into(previewImageView)
        }

        fun loadAvatar(url: Uri?) {
            val requestOptions = RequestOptions().circleCrop()
            Glide.with(itemView)
                .applyDefaultRequestOptions(requestOptions)
                .load(url)
                .into(avatarView)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Journey>() {
            override fun areItemsTheSame(oldItem: Journey, newItem: Journey): Boolean {
                // A null or empty id on either side never counts as the same item. For example,
                // two journeys that both lack an id are treated as one removed and one inserted,
                // not as a move.
                return !TextUtils.isEmpty(oldItem.id) && !TextUtils.isEmpty(newItem.id)
                        && TextUtils.equals(oldItem.id, newItem.id)
            }

            // Contents are compared through each journey's JSON form, so any field difference that
            // appears in the serialized output marks the item as changed.
            override fun areContentsTheSame(oldItem: Journey, newItem: Journey): Boolean {
                return TextUtils.equals(
                    toJson(Journey::class.java, oldItem),
                    toJson(Journey::class.java, newItem)
                )
            }

            override fun getChangePayload(oldItem: Journey, newItem: Journey): Any? {
                // The new journey itself is handed over as the change payload.
                return newItem
            }
        }
    }
}
