/*
 * Binds one creation or group activity row: the sender's avatar, a styled action sentence and a
 * preview of the target creation or group. setData stores the activity and listener that onClick
 * later reads, so clicks act on whatever was bound last. Whether the activity is assembled
 * controls both parts: the preview image is loaded only when it is, and clicks are dropped until
 * it is. ActivityCache's category for the activity picks between the creation and group branches
 * in both setData and onClick.
 */
package com.solvino.sunray.profiles.notification

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvino.sunray.R
import com.solvino.sunray.model.ActivityCache
import com.solvino.sunray.model.ActivityManager
import com.solvino.sunray.model.data.Activity

/* COMMENT:
    There are two types of activity:
        1. ActivityCreation
    the following activity belongs to creation type:
        a. CREATION_LIKE
        b. CREATION_COMMENT
        c. CREATION_COLLECT
        d. REMIX

        2. ACTIVITY_GROUP
    and this type of activity is all about group:
        a. REQUEST
        b. Invite
        c. Join
        d. Approve
*/

class CreationAndGroupActivityHolder(itemView: View) : ActivityAdapter.ActivityHolder(itemView),
    View.OnClickListener {

    /**
     * Looked up once in setupView from the row layout; setData and onClick rely on these being set
     * before they run.
     */
    private lateinit var avatarFromUser: ImageView
    private lateinit var activityTextView: TextView
    private lateinit var targetPreview: ImageView

    /**
     * The activity bound by the last setData call; null until the first bind, in which case
     * onClick does nothing.
     */
    private var theActivity: Activity? = null
    /**
     * Kept across rebinds: setData only replaces it when a non-null listener is passed, so a later
     * bind without one keeps the earlier listener.
     */
    private var itemInteractionListener: ActivityAdapter.ActivityItemInteractionListener? = null


    /**
     * Views must be found before the listeners are attached, because the lateinit fields are unset
     * until setupView runs.
     */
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

        // The same placeholder, error image and circle crop serve both the avatar and the target
        // preview below.
        val options = RequestOptions()
            .placeholder(R.drawable.ic_activity_placeholder)
            .error(R.drawable.ic_activity_placeholder)
            .circleCrop()
        Glide.with(itemView.context).load(activity.fromUserObject?.avatarImage?.url).apply(options).into(avatarFromUser)

        val string = getActionString(activity)
        // When the sender object is missing, "..." stands in for the name. A null action string
        // from getActionString is still passed through.
        activityTextView.setText(getSpannableActionString(if (activity.fromUserObject != null) activity.fromUserObject.displayName else "...",
            string,
            activity.fetchCreatedAt()),
            TextView.BufferType.SPANNABLE
        )

        // If the activity is unassembled, the Glide request is cleared and a placeholder is set.
        // Without this, a recycled row could keep or later receive the previous item's preview.
        if (activity.assembled.get()) {
            // Any category other than Creation takes the group branch and reads targetGroup.
            if (ActivityCache.getActivityCategory(activity) == ActivityCache.ActivityCategory.Creation) {
                Glide.with(itemView.context).load(activity.targetCreation.previewThumbnail.url).apply(options).into(targetPreview)
            } else {
                Glide.with(itemView.context).load(activity.targetGroup.thumbnailImageFile.url).apply(options).into(targetPreview)
            }
        } else {
            Glide.with(itemView.context).clear(targetPreview)
            targetPreview.setImageResource(R.drawable.ic_activity_placeholder)
        }
    }

    override fun onClick(v: View) {
        theActivity?.let {
            // Clicks are ignored until the activity is assembled, which matches the preview being
            // blank in that state.
            if (!it.assembled.get()) {
                return
            }
            if (v.id == R.id.avatar_of_from_user) {
                if (itemInteractionListener != null) {
                    itemInteractionListener!!.onFromUserClicked(it.fromUser)
                }
            } else if (v.id == R.id.target_preview) {
                // The category is looked up for each branch. A category that is neither Creation
                // nor Group produces no callback.
                if (ActivityCache.getActivityCategory(it) === ActivityCache.ActivityCategory.Creation) {
                    if (itemInteractionListener != null) {
                        itemInteractionListener!!.onCreationClicked(it.target)
                    }
                } else if (ActivityCache.getActivityCategory(it) === ActivityCache.ActivityCategory.Group) {
                    if (itemInteractionListener != null) {
                        itemInteractionListener!!.onGroupClicked(it.target, true)
                    }
                }
            }
        }
    }

    private fun setupView(itemView: View) {
        avatarFromUser = itemView.findViewById(R.id.avatar_of_from_user)
        activityTextView = itemView.findViewById(R.id.activity_text_view)
        targetPreview = itemView.findViewById(R.id.target_preview)
    }

    /**
     * Matches the activity type against each ActivityType action string in turn and formats the
     * matching resource. It returns null when no type matches.
     */
    private fun getActionString(activity: Activity): String? {
        var actionString: String? = null
        if (TextUtils.equals(activity.type, ActivityManager.ActivityType.CREATION_LIKE.actionString)) {
            actionString = context.getString(
                R.string.strings_liked_your_creation,
                activity.targetCreation?.displayName ?: ""
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.CREATION_COMMENT.actionString)) {
            actionString = context.getString(
                R.string.strings_commented_your_creation,
                activity.targetCreation?.displayName ?: ""
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.REMIX.actionString)) {
            actionString = context.getString(
                R.string.strings_remixed_your_creation,
                activity.targetCreation?.displayName ?: ""
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.CREATION_COLLECT.actionString)) {
            actionString = context.getString(
                R.string.strings_collected_your_creation,
                activity.targetCreation?.displayName ?: ""
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.REQUEST.actionString)) {
            // Group names are used only when the activity is assembled and the name is non-empty;
            // otherwise an empty string is formatted in.
            actionString = context.getString(
                R.string.string_request_to_join_group,
                if (activity.assembled.get() && activity.targetGroup != null && !TextUtils.isEmpty(activity.targetGroup.displayName)) {
                    activity.targetGroup.displayName
                } else {
                    ""
                }
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.INVITE.actionString)) {
            actionString = context.getString(
                R.string.string_invite_you_to_join_group,
                if (activity.assembled.get() && activity.targetGroup != null && !TextUtils.isEmpty(activity.targetGroup.displayName)) {
                    activity.targetGroup.displayName
                } else {
                    ""
                }
            )
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.JOIN.actionString)) {
            // The JOIN text takes no format argument, so it names no group.
            actionString = context.getString(R.string.string_accept_your_group_invitation)
        } else if (TextUtils.equals(activity.type, ActivityManager.ActivityType.APPROVE.actionString)) {
            // The group name, or an empty string, is joined to previewTitle with a space. With no
            // group name, the argument starts with that space.
            actionString = context.getString(
                R.string.string_approve_your_group_request,
                (if (activity.assembled.get() && activity.targetGroup != null && !TextUtils.isEmpty(activity.targetGroup.displayName)) activity.targetGroup.displayName else "") + " " + activity.previewTitle
            )
        }
        return actionString
    }
}
