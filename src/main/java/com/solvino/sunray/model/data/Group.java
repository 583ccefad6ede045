/*
 * Models a group record read and written through Jackson and the Firebase database; the key
 * constants match the persisted property names. The id lives only in memory: it is excluded from
 * both serializers, so a caller has to set it with setId, and it alone drives equals and hashCode.
 * createdAt starts as the server timestamp placeholder when the full constructor is used and
 * becomes a Long once read back, which fetchCreatedAt unwraps. Image paths are stored as strings
 * and wrapped in FireFile objects on demand.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;
import com.pelnetro.firefile.FireFile;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {
    private String inviteCode;

    /**
     * String keys equal to the persisted property names of this class, such as INVITE_CODE for the
     * inviteCode field.
     */
    public static final String NAME = "displayName",DESCRIPTION = "description",THUMBNAIL = "thumbnailImage",
            IMAGE = "groupImage",OWNER = "owner",CREATED_AT = "createdAt",IS_PUBLIC = "isPublic",
            MEMBER_COUNT = "memberCount",INVITE_CODE = "inviteCode";
    @JsonIgnore
    @Exclude
    private String id;
    private String owner;
    private String description;
    private String displayName;
    private String groupImage;
    private String thumbnailImage;
    private boolean isPublic;
    public Group(){}

    /**
     * The Boolean public_ is unboxed into a primitive, so passing null throws
     * NullPointerException. createdAt gets the Firebase server-timestamp placeholder, which the
     * database replaces with its own time on write.
     */
    public Group (String id, String owner, String description, String name, String image, String thumbnail, Boolean public_, int memberCount) {
        this.id = id;
        this.owner = owner;
        this.description = description;
        this.displayName = name;
        this.groupImage = image;
        this.thumbnailImage = thumbnail;
        this.isPublic = public_;
        this.createdAt = com.google.firebase.database.ServerValue.TIMESTAMP;
        this.memberCount = memberCount;
    };

    /**
     * Holds the timestamp placeholder map before a write and a Long after the record is read back.
     */
    private Object createdAt;
    private int memberCount;

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setThumbnailImageFile(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    @JsonIgnore
    @Exclude
    public FireFile getGroupImageFile() {
        return new FireFile(groupImage);
    }

    @JsonIgnore
    @Exclude
    public FireFile getThumbnailImageFile() {
        return new FireFile(thumbnailImage);
    }

    @JsonIgnore
    @Exclude
    public Long fetchCreatedAt() {
        if (createdAt instanceof Long){
            return (Long) createdAt;
        } else {
            return 0L;
        }
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Group group = (Group) o;
        return this.id.equals(group.id);
    }
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @JsonIgnore
    @Exclude
    public String getId() {
        return id;
    }

    @JsonIgnore
    @Exclude
    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
