/*
 * Records one user's relationship to a group: a status string (constants INVITED, REQUESTED and
 * MEMBER are provided), a creation time and a location-sharing flag.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupUserAction {
    public String getStatus() {
        return status;
    }

    /**
     * Kept in memory only: transient and excluded from both serializers, so the uid is not stored
     * inside the record.
     */
    private transient String uid;
    public static final String INVITED = "invited",
            REQUESTED = "requested",
            MEMBER = "member",
            STATUS = "status",
            CREATED_AT = "createdAt",
            IS_SHARE_LOCATION = "isShareLocation",
            END_SHARE_LOCATION_AT = "endShareLocationAt",
            INVITATION_CODE = "invitationCode";

    public Object createdAt;
    private String status;
    private boolean isShareLocation = false;

    /**
     * Both constructors stamp createdAt with the server-timestamp placeholder; getCreatedAtTime
     * returns 0 until a Long is read back.
     */
    public GroupUserAction(){
        this.createdAt = com.google.firebase.database.ServerValue.TIMESTAMP;
    }

    public GroupUserAction(String status){
        this.createdAt = com.google.firebase.database.ServerValue.TIMESTAMP;
        this.status = status;
    }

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
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonIgnore
    @Exclude
    public String getUid() {
        return uid;
    }

    /**
     * The getter is excluded from serialization while setIsShareLocation is not, so the flag can
     * be filled on read but is not written from this getter.
     */
    @JsonIgnore
    @Exclude
    public boolean isShareLocation() {
        return isShareLocation;
    }

    public void setIsShareLocation(boolean isShareLocation) {
        this.isShareLocation = isShareLocation;
    }
}
