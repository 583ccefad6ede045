/*
 * Shows a sorted list of activity records in a RecyclerView, picking one of four row layouts from
 * each record's type string. getItemViewType maps the type string to an ItemType number,
 * onCreateViewHolder inflates the layout for that number, and onBindViewHolder passes the record
 * and the shared interaction listener to the matching holder, first asking the cache to fetch any
 * record not yet assembled. The SortedList belongs to the caller: setData swaps it in, and the
 * itemAddedAt, itemRemovedAt and itemUpdatedAt methods only forward notifications, so whoever
 * changes the list must call them with the changed index. ActivityHolder builds the styled name,
 * action and time text for a row.
 */
package com.solvino.sunray.profiles.notification;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.solvino.sunray.R;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.model.data.SystemInfo;
import com.solvino.sunray.utils.DateTimeUtils;

import timber.log.Timber;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ActivityCache activityCache;
    /**
     * Passed unchanged to every holder on each bind, so all row taps end up in this one listener.
     */
    private ActivityAdapter.ActivityItemInteractionListener activityItemClickListener;
    /**
     * Null until setData is called; getItemCount reports 0 rows while it is null, so binding and
     * view-type lookups, which read it unchecked, are not reached before then.
     */
    private SortedList<Activity> data;

    ActivityAdapter(Context context, ActivityCache activityCache,
                    ActivityItemInteractionListener activityItemInteractionListener) {
        this.context = context;
        this.activityCache = activityCache;
        activityItemClickListener = activityItemInteractionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the number returned by getItemViewType; any value other than JOURNEY,
        // CREATION or SYSTEM, including DEFAULT (0), gets the follow layout and
        // UserActivityHolder.
        if (viewType == ActivityAdapter.ItemType.JOURNEY.itemType) {
            return new JourneyActivityHolder(LayoutInflater.from(context).
                    inflate(R.layout.layout_activity_journey_collect_like_comment, parent, false));
        } else if (viewType == ActivityAdapter.ItemType.CREATION.itemType) {
            return new CreationAndGroupActivityHolder(LayoutInflater.from(context).
                    inflate(R.layout.layout_activity_collect_like_comment_remix, parent, false));
        } else if (viewType == ActivityAdapter.ItemType.SYSTEM.itemType) {
            return new SystemInfoHolder(LayoutInflater.from(context).
                    inflate(R.layout.layout_system_updates, parent, false));
        } else {
            return new UserActivityHolder(LayoutInflater.from(context).
                    inflate(R.layout.layout_activity_follow, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Activity activity = data.get(position);
        // The row is bound right away with whatever the record holds now; a later itemUpdatedAt
        // for this index is what rebinds it with fetched data.
        if (!activity.assembled.get()) activityCache.fetchActivity(activity);

        if (holder instanceof UserActivityHolder) {
            ((UserActivityHolder) holder).setData(activity, activityItemClickListener);
        } else if (holder instanceof CreationAndGroupActivityHolder) {
            ((CreationAndGroupActivityHolder) holder).setData(activity, activityItemClickListener);
        } else if (holder instanceof JourneyActivityHolder) {
            ((JourneyActivityHolder) holder).setData(activity, activityItemClickListener);
        } else if (holder instanceof SystemInfoHolder) {
            // The SYSTEM layout is chosen from the type string alone, so a plain Activity carrying
            // the system-info type string fails the cast; the error is logged and the holder
            // receives null.
            SystemInfo systemInfo = null;
            try {
                systemInfo = (SystemInfo) data.get(position);
            } catch (ClassCastException classCastException) {
                Timber.e("The activity is NOT SystemInfo.");
            }
            ((SystemInfoHolder) holder).setData(systemInfo, activityItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Creation types are tested first, then the system-info string, then journey types; a null
        // or unknown type matches none of the equals calls and falls through to DEFAULT. For
        // example, a type equal to JOIN's action string returns CREATION (3).
        String actionType = data.get(position).getType();
        if (isCreationType(actionType)) {
            return ActivityAdapter.ItemType.CREATION.itemType;
        } else if (ActivityManager.ActivityType.SYSTEM_INFO.getActionString().equals(actionType)) {
            return ActivityAdapter.ItemType.SYSTEM.itemType;
        } else if (isJourneyType(actionType)) {
            return ActivityAdapter.ItemType.JOURNEY.itemType;
        } else {
            return ActivityAdapter.ItemType.DEFAULT.itemType;
        }
    }

    @Override
    public int getItemCount() {
        // Treating a null list as empty keeps RecyclerView from binding rows before setData.
        return data == null ? 0 : data.size();
    }

    /**
     * Walks every row, so each record whose from-user matches gets the new follow flag and a
     * rebind; TextUtils.equals also matches when both ids are null.
     */
    public void updateFollowingUser(String userId, boolean isFollowed) {
        if (data == null || data.size() == 0) return;

        for (int i = 0; i < data.size(); i++) {
            Activity activity = data.get(i);
            if (TextUtils.equals(activity.getFromUser(), userId)) {
                activity.setFromUserIsFollowed(isFollowed);
                // Writes the changed record back through the SortedList so it can re-check the
                // record's place in the sort order before the row is redrawn.
                data.updateItemAt(i, activity);
                notifyItemChanged(i);
            }
        }
    }

    public void setData(SortedList<Activity> data) {
        // Keeps the caller's list object itself, so later changes to it show up only after a
        // matching item* notification or another setData.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Notification only; the list must already hold the new item at this index.
     */
    public void itemAddedAt(int index) {
        notifyItemInserted(index);
    }

    public void itemRemovedAt(int index) {
        notifyItemRemoved(index);
    }

    public void itemUpdatedAt(int index) {
        notifyItemChanged(index);
    }

    public void clear() {
        // Empties the list object given to setData, so its owner's list is emptied as well; with
        // no list nothing happens.
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    private boolean isJourneyType(String type) {
        return ActivityManager.ActivityType.JOURNEY_LIKE.getActionString().equals(type) ||
                ActivityManager.ActivityType.JOURNEY_COMMENT.getActionString().equals(type) ||
                ActivityManager.ActivityType.JOURNEY_COLLECT.getActionString().equals(type);
    }

    private boolean isCreationType(String type) {
        return ActivityManager.ActivityType.CREATION_LIKE.getActionString().equals(type) ||
                ActivityManager.ActivityType.CREATION_COMMENT.getActionString().equals(type) ||
                ActivityManager.ActivityType.CREATION_COLLECT.getActionString().equals(type) ||
                ActivityManager.ActivityType.REMIX.getActionString().equals(type) ||
                ActivityManager.ActivityType.INVITE.getActionString().equals(type) ||
                ActivityManager.ActivityType.REQUEST.getActionString().equals(type) ||
                ActivityManager.ActivityType.JOIN.getActionString().equals(type) ||
                ActivityManager.ActivityType.APPROVE.getActionString().equals(type);
    }

    public interface ActivityItemInteractionListener {
        void onCreationClicked(String creationId);

        void onFollowButtonClicked(Activity activity);

        void onFromUserClicked(String fromUser);

        void onGroupClicked(String groupId, boolean isNotification);

        void onSystemInfoClicked(int updateCount);
    }

    /**
     * The numbers are the view-type ids RecyclerView uses to pick and recycle holders, so each
     * must stay distinct.
     */
    enum ItemType {
        DEFAULT(0), SYSTEM(1), JOURNEY(2), CREATION(3);
        private int itemType;

        ItemType(int type) {
            this.itemType = type;
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        public Context context;

        ActivityHolder(@NonNull View itemView) {
            super(itemView);
            // Taken from the inflated view so colors and time text resolve against the row's own
            // context.
            context = itemView.getContext();
        }

        /**
         * Builds up to three lines: the user name in dark red, bold and 20dip, the action text in
         * the action color, and a time line only when timestamp is non-zero. For example, ("u",
         * "liked your creation", 0) yields "u\nliked your creation" with two styled spans.
         */
        SpannableStringBuilder getSpannableActionString(String userName, String action, long timestamp) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sunray_primary_dark_red)), 0,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second argument true makes 20 a dip size, so the name scales with screen
            // density.
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Recorded before the newline is appended, so the newline falls inside the action
            // span.
            int start = (spannableString.length());
            spannableString.append("\n");
            spannableString.append(action);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.action_text_color)), start,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1f), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A timestamp of 0 means no time is known, so the third line is left off entirely.
            if (timestamp != 0) {
                start = (spannableString.length());
                spannableString.append("\n");
                spannableString.append(DateTimeUtils.getDifference(context, timestamp));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.action_timestamp_color)), start,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1f), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        }
    }
}
