/*
 * Binds the shared parts of an interaction row: the formatted creation time, the user's name, a
 * circle-cropped avatar, and row clicks that are passed on to an optional listener. Subclasses
 * supply the view holder and its three view accessors, so this binder never needs to know a
 * concrete layout. Each bind adds an Rx click subscription to the holder's CompositeDisposable,
 * and onViewRecycled clears those subscriptions. The listener is read when a click happens, so
 * setting it after rows are bound still takes effect.
 */
package com.solvino.sunray.journey.commonui

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.model.basic.Interaction
import com.solvino.sunray.utils.TimeUtils
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

/**
 * T fixes the model type a subclass binds. VH must extend InteractionViewHolder so
 * onBindViewHolder can reach the time, name and avatar views without knowing the layout.
 */
abstract class BasicInteractionBinder<T : Interaction, VH : BasicInteractionBinder.InteractionViewHolder> :
    ItemViewBinder<T, VH>() {

    private var onItemClickListener: ((Interaction) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, item: T) {
        // Show interaction time
        holder.getTimeView().text = TimeUtils.convertTimeFormat(
            holder.itemView.context,
            item.createdAt
        )

        // Show interaction user info
        val user = item.user

        // A missing user sets null text, which a TextView shows as empty.
        holder.getNameView().text = user?.name
        // Glide is scoped to the row view, so the load is tied to that view's lifecycle.
        Glide.with(holder.itemView)
            .applyDefaultRequestOptions(
                RequestOptions().circleCrop()
            )
            .load(user?.avatarImage?.imageUri)
            .into(holder.getAvatarView())


        // Handle interaction item click event
        holder.subscribeClicks {
            // The item is passed as its base Interaction type, so one listener signature serves
            // every subclass binder.
            onItemClickListener?.invoke(item)
        }
    }

    abstract class InteractionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Holds every click subscription made for this holder until it is cleared.
         */
        private val disposables = CompositeDisposable()

        private var avatarUri: Uri = Uri.EMPTY

        abstract fun getAvatarView() : SimpleDraweeView
        abstract fun getNameView() : TextView
        abstract fun getTimeView() : TextView

        /**
         * Each call adds a new subscription and leaves earlier ones in place.
         */
        fun subscribeClicks(onNext: (t: Any) -> Unit) {
            disposables.add(
                RxView.clicks(itemView)
                    .subscribe(ClickConsumer(onNext))
            )
        }

        fun unsubscribeDisposables() {
            // clear() disposes the current subscriptions but leaves the container usable, so a
            // later bind can subscribe again. dispose() would turn later add() calls into
            // immediate disposals.
            disposables.clear()
        }
    }

    // Drops the click subscriptions of the holder
    override fun onViewRecycled(holder: VH) {
        holder.unsubscribeDisposables()
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnItemClickListener(listener: ((Interaction) -> Unit)?) {
        onItemClickListener = listener
    }
}
