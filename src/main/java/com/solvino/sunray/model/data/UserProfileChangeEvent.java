/*
 * Carries one profile change: an event type code, the affected key and its new value, all fixed at
 * construction.
 */
package com.solvino.sunray.model.data;

public class UserProfileChangeEvent {

    /**
     * Codes for the event type; the constructor accepts any int without checking it against these
     * four values.
     */
    public static final int EVENT_TYPE_PROFILE_ADD = 0;
    public static final int EVENT_TYPE_PROFILE_CHANGE = 1;
    public static final int EVENT_TYPE_PROFILE_REMOVE = 2;
    public static final int EVENT_TYPE_PROFILE_MOVE = 3;

    private int eventType;
    private String profileKey;
    private Object profileValue;

    public UserProfileChangeEvent(int eventType, String profileKey, Object profileValue) {
        this.eventType = eventType;
        this.profileKey = profileKey;
        this.profileValue = profileValue;
    }

    public int getEventType() {
        return eventType;
    }

    public String getProfileKey() {
        return profileKey;
    }

    public Object getProfileValue() {
        return profileValue;
    }
}
