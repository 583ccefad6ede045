/*
 * Binds one follow notification to a list row. setData stores the activity and the listener, loads
 * the sender's avatar with Glide, and fills in the text and the optional follow button. onClick
 * forwards taps on the avatar or the button to the listener. Views are looked up once in init, so
 * setData can run again each time the row is reused. Clicks do nothing until an activity that
 * reports assembled has been bound.
 */
package com.solvino.sunray.profiles.notification

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvino.sunray.R
import com.solvino.sunray.model.data.Activity

class UserActivityHolder constructor( itemView: View) :
    ActivityAdapter.ActivityHolder(itemView),
    View.OnClickListener {
    /**
     * Set by setData and read by onClick; it stays null until the first bind.
     */
    private var theActivity: Activity? = null
    private lateinit var avatarFromUser: ImageView
    private var activityTextView: TextView? = null
    private var followBtn: TextView? = null
    private var itemInteractionListener: ActivityAdapter.ActivityItemInteractionListener? = null

    init {
        setupView(itemView)

        avatarFromUser.setOnClickListener(this)
        // findViewById gives null when the layout has no follow_btn, so the button is optional and
        // every use of it is guarded.
        if (followBtn != null) {
            followBtn!!.setOnClickListener(this)
        }
    }

    fun setData(
        activity: Activity,
        activityItemClickListener: ActivityAdapter.ActivityItemInteractionListener
    ) {
        theActivity = activity
        itemInteractionListener = activityItemClickListener

        val displayName: String
        val createdAt: Long
        // The URL is null until the activity is assembled; Glide then shows the placeholder, which
        // is also the error image.
        val avatarUrl =
            if (activity.assembled.get()) activity.fromUserObject.avatarImage.url else null
        val requestOption = RequestOptions()
            .placeholder(R.drawable.ic_activity_placeholder)
            .error(R.drawable.ic_activity_placeholder)
            .circleCrop()
        Glide.with(itemView.context).load(avatarUrl).apply(requestOption)
            .into(avatarFromUser)

        val activityString = itemView.context.getString(R.string.strings_followed_you)
        if (followBtn != null) {
            // The label names the action a tap would take, so a sender who is already followed
            // gets the unfollow text.
            val strId =
                if (activity.isFromUserIsFollowed) R.string.string_unfollow else R.string.string_follow
            followBtn!!.setText(strId)
        }
        // Until the activity is assembled, show a placeholder name and no time
        displayName = if (activity.assembled.get()) activity.fromUserObject.displayName else "..."
        createdAt = if (activity.assembled.get()) activity.fetchCreatedAt() else 0L
        activityTextView?.setText(
            getSpannableActionString(
                displayName,
                activityString,
                createdAt
            ), TextView.BufferType.SPANNABLE
        )
    }

    override fun onClick(v: View) {
        // Clicks that come before setData, or on a row whose activity is not yet assembled, are
        // dropped.
        if (theActivity == null || !theActivity!!.assembled.get()) {
            //The activity isn't set properly.
            return
        }
        if (v.id == R.id.avatar_of_from_user) {
            if (itemInteractionListener != null) {
                itemInteractionListener!!.onFromUserClicked(theActivity!!.fromUser)
            }
        } else if (v.id == R.id.follow_btn) {
            if (itemInteractionListener != null) {
                itemInteractionListener!!.onFollowButtonClicked(theActivity!!)
            }
        }
    }

    private fun setupView(itemView: View) {
        avatarFromUser = itemView.findViewById(R.id.avatar_of_from_user)
        activityTextView = itemView.findViewById(R.id.activity_text_view)
        followBtn = itemView.findViewById(R.id.follow_btn)
    }
}
