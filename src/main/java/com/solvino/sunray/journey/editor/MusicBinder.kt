/*
 * Binds each SelectableMusic to a row showing its name, its album art loaded by Glide, a play or
 * pause drawable chosen by isPlaying, and a selection mark driven by isSelected. Clicks on the
 * play icon and on the whole row go to handlers that receive this binder, the item and the holder.
 * The two callback fields are set by the owning fragment before the binder is registered.
 */
package com.solvino.sunray.journey.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.SelectableMusic
import com.solvino.sunray.utils.extension.showIf
import io.reactivex.disposables.CompositeDisposable
import me.drakeet.multitype.ItemViewBinder

/**
 * A music of the editor's list: its play button plays or pauses it, a tap on the row chooses it
 * for the journey.
 */
internal class MusicBinder : ItemViewBinder<SelectableMusic, MusicBinder.MusicViewHolder>() {

    /**
     * Set by the fragment before registering; the click handlers are given this binder.
     */
    var onCheckedChange: ((Boolean, Int, SelectableMusic) -> Unit)? = null
    var onPositionClick: ((Int, SelectableMusic) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        MusicViewHolder(inflater.inflate(R.layout.layout_journey_music_item, parent, false))

    override fun onBindViewHolder(holder: MusicViewHolder, item: SelectableMusic) {
        holder.name.text = item.music.musicName
        Glide.with(holder.itemView).load(item.music.albumImage.imageUri).into(holder.album)
        // The icon matches isPlaying only as of this bind, so the row must be bound again after
        // the flag changes.
        holder.play.setImageResource(
            if (item.isPlaying) R.drawable.animation_pause_background else R.drawable.animation_play_background)
        holder.selected.showIf(item.isSelected)
        // Old click subscriptions are dropped before new ones are added, so a reused row never
        // reports clicks for the music it showed before.
        holder.disposables.clear()
        holder.disposables.addAll(
            RxView.clicks(holder.play).subscribe(MusicCheckedHandler(this, item, holder)),
            RxView.clicks(holder.itemView).subscribe(MusicPositionClickHandler(this, item, holder))
        )
    }

    /**
     * Releases the click subscriptions when the row leaves the screen, keeping the container
     * usable for the next bind.
     */
    override fun onViewRecycled(holder: MusicViewHolder) {
        holder.disposables.clear()
    }

    class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.textMusicName)
        val album: ImageView = itemView.findViewById(R.id.imgAlbum)
        val play: ImageView = itemView.findViewById(R.id.imgPlay)
        val selected: View = itemView.findViewById(R.id.imgSelected)
        val disposables = CompositeDisposable()
    }
}
