/*
 * Declares the activity source that ActivityCache depends on: loading a user's activities, adding
 * one, per-user change listeners and a validity check, along with the type strings that tag each
 * activity.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.model.data.Activity;

import io.reactivex.Observable;

import java.util.List;

public interface ActivityManager {

    /**
     * getActionString is the value compared against Activity.getType; creation actions use bare
     * words such as "like", unlike the prefixed journey ones.
     */
    public enum ActivityType {
        FOLLOW("follow"),
        UNFOLLOW("unfollow"),
        SYSTEM_INFO("system_info"),
        JOURNEY_LIKE("journey_like"),
        JOURNEY_COMMENT("journey_comment"),
        JOURNEY_COLLECT("journey_collect"),
        CREATION_LIKE("like"),
        CREATION_COMMENT("comment"),
        CREATION_COLLECT("collect"),
        REMIX("remix"),
        INVITE("invite"),
        REQUEST("request"),
        JOIN("join"),
        APPROVE("approve");

        private String actionString;

        private ActivityType(String actionString) {
            this.actionString = actionString;
        }

        public String getActionString() {
            return actionString;
        }
    }

    /**
     * Listeners are registered per uid and must be removed with that same uid.
     */
    public interface OnActivityChangeListener {
        void onActivityAdded(Activity action);
        void onActivityRemoved(Activity action);
    }
    Observable<List<Activity>> getActivities(String uid);
    Observable<Boolean> addActivity(String from, String to, String type, String target);
    void addActivityChangeListener(String uid, OnActivityChangeListener listener);
    void removeActivityChangeListener(String uid, OnActivityChangeListener listener);
    boolean legitActivity(Activity activity);
}
