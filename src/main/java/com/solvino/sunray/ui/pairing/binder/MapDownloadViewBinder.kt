/*
 * Binds a MapDownloadState list item in a MultiType RecyclerView adapter. It can play the item's
 * Lottie animation, and it forwards taps on the item's two buttons to one listener, passing true
 * for the free-map button and false for the later button. The holder keeps its click subscriptions
 * in a CompositeDisposable. The binder fills it on each bind and clears it when the view is
 * recycled, so bind and recycle must pair up.
 */
package com.solvino.sunray.ui.pairing.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.solvino.sunray.R
import com.solvino.sunray.ui.pairing.model.MapDownloadState
import com.solvino.sunray.utils.extension.setOnClick
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

class MapDownloadViewBinder : ItemViewBinder<MapDownloadState, MapDownloadViewBinder.MapDownloadViewHolder>() {

    /**
     * Set by the owning screen before items are bound; the Boolean tells which button was tapped,
     * and taps do nothing while this is null.
     */
    var onDownloadMapClickListener: ((getFreeMap: Boolean) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MapDownloadViewHolder =
            MapDownloadViewHolder(inflater.inflate(R.layout.view_binder_map_download, parent, false))

    override fun onBindViewHolder(holder: MapDownloadViewHolder, state: MapDownloadState) {
        // The animation starts only when the state asks for it; nothing in this binder stops it
        // again.
        if (state.shouldStartAnimation) holder.startAnimation()

        holder.subscribeDownloadMapLaterOnClick {
            onDownloadMapClickListener?.invoke(false)
        }

        holder.subscribeGetFreeMapOnClick {
            onDownloadMapClickListener?.invoke(true)
        }
    }

    override fun onViewRecycled(holder: MapDownloadViewHolder) {
        // Clearing before super drops every click subscription made in the last bind, so a reused
        // holder does not keep the earlier handlers.
        holder.unsubscribeDisposables()
        super.onViewRecycled(holder)
    }

    inner class MapDownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context!!
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvSubtitle = itemView.findViewById<TextView>(R.id.tv_subtitle)
        private val lavAnimation = itemView.findViewById<LottieAnimationView>(R.id.lavAnimation)
        private val btnGetFreeMap = itemView.findViewById<AppCompatButton>(R.id.btn_get_free_map)
        private val btnDownloadMapLater = itemView.findViewById<AppCompatButton>(R.id.btn_dl_map_later)

        private val compositeDisposable = CompositeDisposable()

        fun startAnimation() {
            lavAnimation.playAnimation()
        }

        fun subscribeGetFreeMapOnClick(onClick: () -> Unit) {
            val disposable = btnGetFreeMap.setOnClick { onClick() }
            // The returned disposable may be null; only non-null ones are tracked, so only those
            // are disposed by unsubscribeDisposables.
            disposable?.also { compositeDisposable.add(it) }
        }

        fun subscribeDownloadMapLaterOnClick(onClick: () -> Unit) {
            val disposable = btnDownloadMapLater.setOnClick { onClick() }
            disposable?.also { compositeDisposable.add(it) }
        }

        fun unsubscribeDisposables() {
            // clear() disposes the tracked subscriptions but leaves the container usable, so the
            // holder can subscribe again on its next bind.
            compositeDisposable.clear()
        }
    }
}
