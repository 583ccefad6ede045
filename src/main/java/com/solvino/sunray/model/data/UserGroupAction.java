/*
 * Mirror of GroupUserAction seen from the user side: it stores a status, a creation time and a
 * location-sharing flag, and keeps the related group id only in memory.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserGroupAction {
    public String getStatus() {
        return status;
    }

    /**
     * Transient and excluded from both serializers, so it must be set with setGroupId after
     * reading.
     */
    private transient String groupId;
    public static final String INVITED = "invited",
            REQUESTED = "requested",
            MEMBER = "member",
            STATUS = "status",
            CREATED_AT = "createdAt",
            IS_SHARE_LOCATION = "isShareLocation",
            END_SHARE_LOCATION_AT = "endShareLocationAt";

    public Object createdAt;
    private String status;
    private boolean isShareLocation = false;

    /**
     * Both constructors stamp createdAt with the server-timestamp placeholder, replaced by a Long
     * when the record comes back from the database.
     */
    public UserGroupAction(){
        this.createdAt = com.google.firebase.database.ServerValue.TIMESTAMP;
    }

    public UserGroupAction(String status){
        this.createdAt = com.google.firebase.database.ServerValue.TIMESTAMP;
        this.status = status;
    }

    /**
     * Returns 0 while createdAt is still the placeholder map or null.
     */
    public Long getCreatedAtTime() {
        if (createdAt instanceof Long){
            return (Long) createdAt;
        } else {
            return 0L;
        }
    }


    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    @JsonIgnore
    @Exclude
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @JsonIgnore
    @Exclude
    public String getGroupId() {
        return groupId;
    }

    /**
     * Unlike the same getter in GroupUserAction, this one is not excluded, so the flag is
     * serialized both ways.
     */
    public boolean isShareLocation() {
        return isShareLocation;
    }

    public void setIsShareLocation(boolean isShareLocation) {
        this.isShareLocation = isShareLocation;
    }
}
