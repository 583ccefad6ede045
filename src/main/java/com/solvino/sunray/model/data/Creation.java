/*
 * Holds one creation record as stored in the Firebase database and mapped by Jackson: ids, author
 * and names, image references, counters, flags, location and waypoint lists, and timestamps.
 * createdAt starts as the server-timestamp placeholder unless a timestamp is passed in, and
 * fetchCreatedAt and fetchPublishedAt turn the stored values into epoch milliseconds, with
 * publishedAt falling back to createdAt. String file references are wrapped as FireFile objects
 * when read, and the one for appData is cached until setAppData replaces the string. The location
 * and waypoint fields move as a bundle through Extra: getExtra fills it only with non-empty
 * values, and setExtra copies it back whole.
 */
package com.solvino.sunray.model.data;

import android.os.Build;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;
import com.pelnetro.firefile.FireFile;
import com.solvino.sunray.BuildConfigHelper;

import java.util.List;

import org.parceler.Parcel;

import timber.log.Timber;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Creation {

    public String  author;
    public String  displayName;
    public String  thumbnailImage;
    public String  previewImage;
    public String  originAuthor;
    public String  originCreation;
    public String  creationType;
    public int     remixedCount;

    public String  appData;
    @JsonIgnore
    @Exclude
    private FireFile appDataFireFile;

    public String  description;
    public boolean downloaded;
    public boolean isMyCreation;
    public boolean isPublic;
    public boolean liked;
    public boolean installed;

    public int commentCount;
    public int likeCount;
    public int collectCount;

    /**
     * Kept out of the mappings; setProfileImage also copies the image's object id into
     * profileName, which is mapped.
     */
    @JsonIgnore
    @Exclude
    private AvatarImage profileImage;

    public String  profileName;
    public String  creatorName;

    public String creationId;
    public String creationPath;
    public String reportState; // "blocked" marks a blocked creation
    public boolean isDeleted;
    public String groupId;

    /**
     * getExtra passes this list on only when it holds exactly two entries.
     */
    public List<Double> interestedLocations;

    public List<String> aroundMe;
    /**
     * customPOIs and waypoints are kept out of Jackson and Firebase mapping and are carried
     * instead through Extra.
     */
    @JsonIgnore
    @Exclude
    public List<Location> customPOIs;

    @JsonIgnore
    @Exclude
    public List<Waypoint> waypoints;
    public List<String> waypointMaps;

    public List<String> campaignList;

    /**
     * Typed Object because each holds either the ServerValue.TIMESTAMP map before writing or a
     * number once read back.
     */
    public Object createdAt;
    public Object publishedAt;

    public Creation() {
        createdAt = ServerValue.TIMESTAMP;
    }

    /**
     * Stamps createdAt with the given epoch milliseconds, not the server time.
     */
    public Creation(long timestamp) {
        createdAt = timestamp;
    }

    @Parcel
    static public class Extra {
        public List<String> aroundMe;
        public List<Location> customPOIs;
        public String groupId;
        public List<Double> interestedLocations;
        public List<String> waypointMaps;
        public List<Waypoint> waypoints;
    }

    public static String CUSTOM_POIS = "customPOIs";
    public static String WAYPOINTS    = "waypoints";

    /**
     * The FireFile is cached after the first call. setAppData clears the cache, so the next call
     * builds a FireFile from the new value.
     */
    @Exclude
    public FireFile getAppData() {
        if (appDataFireFile == null)
            appDataFireFile = new FireFile(appData);

        return appDataFireFile;
    }

    @Exclude
    public void setAppData(String appData) {
        this.appData = appData;
        this.appDataFireFile = null;
    }

    public int getRemixedCount() {
        return remixedCount;
    }

    public void setRemixedCount(int remixedCount) {
        this.remixedCount = remixedCount;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isLiked(){
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getCreationId() {
        return creationId;
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * A Double is truncated and a Long returned as is, so 1.5E12 gives 1500000000000. A
     * placeholder map or null gives 0.
     */
    public long fetchCreatedAt() {
        if (createdAt instanceof Double) {
            return ((Double) createdAt).longValue();
        } else if (createdAt instanceof Long) {
            return (long) createdAt;
        } else {
            return 0;
        }
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds a new FireFile on each call, unlike getAppData, which caches.
     */
    public FireFile getPreviewThumbnail() {
        return new FireFile(thumbnailImage);
    }

    public void setPreviewThumbnail(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public FireFile getPreviewImage() {
        return new FireFile(previewImage);
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getOriginAuthor() {
        return originAuthor;
    }

    public void setOriginAuthor(String originAuthor) {
        this.originAuthor = originAuthor;
    }

    public String getOriginCreation() {
        return originCreation;
    }

    public void setOriginCreation(String originCreation) {
        this.originCreation = originCreation;
    }

    public AvatarImage getProfileImage() {
        return profileImage;
    }

    @JsonIgnore
    @Exclude
    public void setProfileImage(AvatarImage profileImage) {
        this.profileImage = profileImage;
        // For an AvatarImage built from a URI string, the object id is that string itself.
        this.profileName = profileImage.getObjectId();
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getCreationPath() {
        return creationPath;
    }

    public void setCreationPath(String creationPath) {
        this.creationPath = creationPath;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setPublishedAt(Object publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * Only a Long counts; anything else, including null or a Double, falls back to
     * fetchCreatedAt(). Example: publishedAt null and createdAt 1000L returns 1000.
     */
    public long fetchPublishedAt() {
        if (publishedAt instanceof Long) {
            return (long) publishedAt;
        } else {
            return fetchCreatedAt();
        }
    }

    public boolean isMyCreation() {
        return isMyCreation;
    }

    public void setMyCreation(boolean myCreation) {
        isMyCreation = myCreation;
    }

    public String getPlatform() {
        // Built at call time from the device's API level, e.g. "Android 30" on API 30.
        return "Android " + Build.VERSION.SDK_INT;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    @Exclude
    public List<Double> getInterestedLocations() {
        return interestedLocations;
    }

    @Exclude
    public void setInterestedLocations(List<Double> interestedLocations) {
        this.interestedLocations = interestedLocations;
    }

    public void setAroundMe(List<String> roundMe) {
        this.aroundMe = roundMe;
    }

    @Exclude
    public List<String> getAroundMe() {
        return aroundMe;
    }

    public void setCustomPOIs(List<Location> customPOIs) {
        this.customPOIs = customPOIs;
    }

    @Exclude
    public List<Location> getCustomPOIs() {
        return customPOIs;
    }

    public void setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }

    @Exclude
    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void setWaypointMaps(List<String> waypointMaps) {
        this.waypointMaps = waypointMaps;
    }

    @Exclude
    public List<String> getWaypointMaps() {
        return waypointMaps;
    }

    public String getCreationType() {
        return creationType;
    }

    public void setCreationType(String type) {
        this.creationType = type;
    }

    @JsonIgnore
    @Exclude
    public Extra getExtra() {
        // Each field is copied only when it carries data and is otherwise left null. Example:
        // three interestedLocations, an empty groupId or an empty aroundMe list all stay null. The
        // lists are the same instances, not copies, so a change through either object shows in
        // both.
        Extra extra = new Extra();

        if (!TextUtils.isEmpty(getGroupId())) {
            extra.groupId = getGroupId();
        }

        if (getInterestedLocations() != null && getInterestedLocations().size() == 2) {
            extra.interestedLocations = getInterestedLocations();
        }

        if (getAroundMe() != null && getAroundMe().size() > 0) {
            extra.aroundMe = getAroundMe();
        }

        if (getCustomPOIs() != null && getCustomPOIs().size() > 0) {
            extra.customPOIs = getCustomPOIs();
        }

        if (getWaypoints() != null && getWaypoints().size() > 0) {
            extra.waypoints = getWaypoints();
        }

        if (getWaypointMaps() != null && getWaypointMaps().size() > 0) {
            extra.waypointMaps = getWaypointMaps();
        }

        return extra;
    }

    /**
     * Copies all six fields, nulls included, so a value missing from extra clears the matching
     * field here.
     */
    public void setExtra(Extra extra) {
        this.groupId = extra.groupId;
        this.interestedLocations = extra.interestedLocations;
        this.aroundMe = extra.aroundMe;
        this.customPOIs = extra.customPOIs;
        this.waypoints = extra.waypoints;
        this.waypointMaps = extra.waypointMaps;
    }

    public String getAppVersion() {
        // Name followed by code in parentheses; for example, name 1.2 and code 12 give "1.2 (12)".
        return BuildConfigHelper.VERSION_NAME +
                " (" +
                BuildConfigHelper.VERSION_CODE +
                ")";
    }

    /**
     * Null or empty reportState counts as not blocked; otherwise only an exact, case-sensitive
     * "blocked" matches.
     */
    public boolean isBlocked() {
        if (TextUtils.isEmpty(reportState))
            return false;

        return reportState.equals("blocked");
    }

    @JsonIgnore
    @Exclude
    public boolean isValid() {
        // Logs the whole record at debug level on every call. A record is valid when author,
        // displayName, previewImage and appData are all non-empty; thumbnailImage and the ids are
        // not checked.
        Timber.d("[ISVALID] %s", toString());
        return !hasEmpty(author, displayName, previewImage, appData);
    }

    @JsonIgnore
    @Exclude
    private boolean hasEmpty(String... filenames) {
        // Returns at the first null or empty string; an empty argument list gives false.
        for (String f : filenames) {
            if (TextUtils.isEmpty(f))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Covers the string fields only; counters, flags, lists and timestamps are left out.
        return "Creation{" +
                "author='" + author + '\'' +
                ", displayName='" + displayName + '\'' +
                ", thumbnailImage='" + thumbnailImage + '\'' +
                ", previewImage='" + previewImage + '\'' +
                ", originAuthor='" + originAuthor + '\'' +
                ", originCreation='" + originCreation + '\'' +
                ", creationType='" + creationType + '\'' +
                ", appData='" + appData + '\'' +
                ", profileName='" + profileName + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", creationPath='" + creationPath + '\'' +
                ", reportState='" + reportState + '\'' +
                ", creationId='" + creationId + '\'' +
                '}';
    }
}
