/*
 * Binds a journey activity row: the sender's avatar, an action sentence built from the journey's
 * preview title, and a rounded thumbnail of the journey. Unlike the creation and group holder, it
 * reads the sender's name and avatar from flat fields on the activity and always loads the
 * preview, whether or not the activity is assembled. setData stores the activity and listener that
 * onClick later reads, and only avatar clicks are forwarded.
 */
package com.solvino.sunray.profiles.notification

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solvino.sunray.R
import com.solvino.sunray.model.ActivityManager
import com.solvino.sunray.model.data.Activity
import com.solvino.sunray.utils.SimpleDraweeViewUtils

/* COMMENT:
     This Holder only handle activity for Journey, which are:
        a. Like
        b. Comment
        c. Collect
*/

class JourneyActivityHolder(itemView: View) : ActivityAdapter.ActivityHolder(itemView),
    View.OnClickListener {

    /**
     * Set once by setupView during init, before any bind or click.
     */
    private lateinit var avatarFromUser: ImageView
    private lateinit var activityTextView: TextView
    private lateinit var targetPreview: ImageView

    private var theActivity: Activity? = null
    /**
     * Replaced only when setData receives a non-null listener; otherwise the previous one is kept.
     */
    private var itemInteractionListener: ActivityAdapter.ActivityItemInteractionListener? = null


    init {
        setupView(itemView)
        avatarFromUser.setOnClickListener(this)
        targetPreview.setOnClickListener(this)
    }

    fun setData(activity: Activity, activityItemInteractionListener: ActivityAdapter.ActivityItemInteractionListener? = null) {
        theActivity = activity
        if (activityItemInteractionListener != null) {
            this.itemInteractionListener = activityItemInteractionListener
        }

        val options = RequestOptions()
            .placeholder(R.drawable.ic_activity_placeholder)
            .error(R.drawable.ic_activity_placeholder)
            .circleCrop()
        Glide.with(itemView.context).load(activity.fromUserAvatarImage?.imageUrl).apply(options).into(avatarFromUser)

        val string = getActionString(activity)
        // A missing sender name falls back to "..."; a null action string for an unmatched type is
        // passed through unchanged.
        activityTextView.setText(getSpannableActionString(activity.fromUserDisplayName ?: "...",
            string,
            activity.fetchCreatedAt()),
            TextView.BufferType.SPANNABLE
        )

        // CenterCrop runs first, then RoundedCorners(16), so the 16-pixel corner radius rounds the
        // cropped square rather than the original image.
        val options2 = RequestOptions()
            .placeholder(SimpleDraweeViewUtils.getPlaceHolderDrawable())
            .error(SimpleDraweeViewUtils.getPlaceHolderDrawable())
            .transforms(CenterCrop(), RoundedCorners(16))

        // Loaded whatever the activity's state; a null previewImage gives a null model, so Glide
        // shows the error drawable.
        Glide.with(itemView.context).load(activity.previewImage?.thumbnailUrl).apply(options2).into(targetPreview)
    }

    override fun onClick(v: View) {
        // Only the avatar id is handled. Clicks on the target preview, which also has this
        // listener, fall into the empty branch.
        when(v.id) {
            R.id.avatar_of_from_user -> {
                // The sender may be passed as null if no activity has been bound yet.
                itemInteractionListener?.let {listener ->
                        listener.onFromUserClicked(theActivity?.fromUser)
                }
            }
            else -> {}
        }
    }

    private fun setupView(itemView: View) {
        avatarFromUser = itemView.findViewById(R.id.avatar_of_from_user)
        activityTextView = itemView.findViewById(R.id.activity_text_view)
        targetPreview = itemView.findViewById(R.id.target_preview)
    }

    /**
     * Compares the type with the three journey action strings. Each match formats its resource
     * with previewTitle, or with an empty string if the title is null. Any other type yields null.
     */
    private fun getActionString(activity: Activity): String? {
        var actionString: String? = null
        if (TextUtils.equals(activity.type, ActivityManager.ActivityType.JOURNEY_LIKE.actionString)) {
            actionString = context.getString(
                R.string.strings_liked_your_journey,
                activity.previewTitle ?: ""
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.JOURNEY_COMMENT.actionString)) {
            actionString = context.getString(
                R.string.strings_commented_your_journey,
                activity.previewTitle ?: ""
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.JOURNEY_COLLECT.actionString)) {
            actionString = context.getString(
                R.string.strings_collected_your_journey,
                activity.previewTitle ?: ""
            )
        }
        return actionString
    }

}
