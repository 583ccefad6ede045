/*
 * Two binders share one row layout. Likes and collects show avatar, name and time, while comments
 * reuse the same holder and add the message text. The holder hands its views to the base binder
 * through getters.
 */
package com.solvino.sunray.journey.commonui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.solvino.sunray.R
import com.solvino.sunray.model.basic.Comment
import com.solvino.sunray.model.basic.Interaction

/**
 * A like or a collect: who and when.
 */
class LikeCollectBinder<T : Interaction> : BasicInteractionBinder<T, LikeCollectBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.layout_interaction_item, parent, false))

    /**
     * Open so that CommentBinder can reuse it. LikeCollectBinder leaves message untouched.
     */
    open class ViewHolder(itemView: View) : InteractionViewHolder(itemView) {
        private val avatar: SimpleDraweeView = itemView.findViewById(R.id.avatar)
        private val name: TextView = itemView.findViewById(R.id.userName)
        private val time: TextView = itemView.findViewById(R.id.time)
        val message: TextView = itemView.findViewById(R.id.message)

        override fun getAvatarView() = avatar
        override fun getNameView() = name
        override fun getTimeView() = time
    }
}

/**
 * A comment: who, when and what.
 */
class CommentBinder : BasicInteractionBinder<Comment, LikeCollectBinder.ViewHolder>() {

    /**
     * Uses the same layout and holder as likes and collects.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        LikeCollectBinder.ViewHolder(inflater.inflate(R.layout.layout_interaction_item, parent, false))

    override fun onBindViewHolder(holder: LikeCollectBinder.ViewHolder, item: Comment) {
        // The base binding runs first, and only the message text is added here.
        super.onBindViewHolder(holder, item)
        holder.message.text = item.message
    }
}
