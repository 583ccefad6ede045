package com.solvino.sunray.model;

import android.net.Uri;

import com.solvino.sunray.model.data.CommandBasic;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.model.data.Waypoint;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Abstract contract for reading and changing creations, presets, collections and feeds. Only the
 * two static preset checks have a body here.
 */
public abstract class CreationManager {

    /**
     * Shared key names. Changing a value changes the key that every user of the constant reads or
     * writes.
     */
    public static final String CREATIONS = "creations";
    public static final String USERS = "users";

    public static final String PRESETS = "presets";
    public static final String COLLECT = "collect";
    public static final String FEEDS = "feeds";
    public static final String CAMPAIGN = "campaign";
    public static final String HAS_CREATION = "hasCreation";
    public static final String DISPLAYNAME = "displayName";
    public static final String LIKE_COUNT = "likeCount";
    public static final String COLLECT_COUNT = "collectCount";
    public static final String COMMENT_COUNT = "commentCount";
    public static final String IS_PUBLIC = "isPublic";
    public static final String IS_DELETED = "isDeleted";
    public static final String PUBLISHED_AT = "publishedAt";
    public static final String PUBLIC_CREATION_LIST = "publicCreationList";


    /**
     * Callbacks get only the creation id, so a listener has to fetch any details it needs itself.
     */
    public interface OnCollectedChangeListener {
        void onCollectCreation(String creationId);

        void onUncollectedCreation(String creationId);
    }

    public interface OnPresetChangeListener{
        void onAddPreset(String presetId);
        void onRemovePreset(String presetId);
    }

    /**
     * The ids start at 1, so getValue() is one more than ordinal(): TRIP has ordinal 0 and value
     * 1. Use getValue() wherever the number is stored or compared.
     */
    public enum CreationType {
        TRIP(1),
        CLOCK(2),
        WEATHER(3),
        SPEED(4),
        COMPASS(5);
        private final int id;

        CreationType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    /**
     * Ids starting with this exact, case-sensitive prefix count as presets. An id equal to the
     * bare prefix also matches.
     */
    public static final String PRESET_CREATION_PREFIX = "_@PRESET_";

    /**
     * Like the other listeners, this one receives ids only, one call per added or removed
     * creation.
     */
    public interface OnMyCreationChangeListener {
        void onAddCreation(String creationId);
        void onRemoveCreation(String creationId);
    }

    /**
     * Add listener to listen preset list changed
     * @param listener listener
     */
    abstract public void addPresetsChangeListener(OnPresetChangeListener listener);

    /**
     * Remove listener from prest list change listeners
     * @param listener listener
     */
    abstract public void removePresetsChangeListener(OnPresetChangeListener listener);

    /**
     * Get 'presets' creation id array list
     * @return creation id list
     */
    abstract public Observable<List<String>> getPresetList();

    /**
     * Add listener to listen user collect list changed
     * @param userId user id
     * @param listener listener
     */
    abstract public void addUserCollectedChangeListener(String userId, OnCollectedChangeListener listener);

    /**
     * Remove listener from user collect list change listeners
     * @param userId user id
     * @param listener listener
     */
    abstract public void removeUserCollectedChangeListener(String userId, OnCollectedChangeListener listener);

    /**
     * Get user 'collect' creation id array list
     * @param userId user id
     * @return a creation id list
     */
    abstract public Observable<List<String>> getCollectedList(String userId);

    /**
     * Add listener to listen user creation list change
     * @param userId user id
     * @param listener listener
     */
    abstract public void addUserCreationsChangeListener(String userId, boolean includeDeleted, OnMyCreationChangeListener listener);

    /**
     * Remove listener from user creation list change listeners
     * @param userId user id
     * @param listener listener
     */
    abstract public void removeUserCreationsChangeListener(String userId, OnMyCreationChangeListener listener);

    /**
     * Get user's creation id list
     * @param userId user id
     * @return a list of creation id
     */
    abstract public Observable<List<String>> getMyCreationList(String userId);

    /**
     * Get a list of creation id list in page
     * @param limit limit, page size
     * @return a list of creation id
     */
    abstract public Observable<List<String>> getCreationListPage(long limit);

    abstract public Observable<List<String>> getFeedsListPage(long limit, String following);

    abstract public Observable<Creation> getCreationDetailInfo(String creationId);

    abstract public Completable addLikeCount(String creationId);

    abstract public Completable reduceLikeCount(String creationId);

    abstract public Completable addCommentsCount(String creationId);

    abstract public Completable addCollectionCount(String creationId);

    abstract public Completable addRemixCount(String creationId);

    abstract public Completable reduceCollectionCount(String creationId);

    abstract public Observable<CommandBasic.Command> registerMyCreationChangedListener(String userId, String creationId);

    abstract public Observable<CommandBasic.Command> registerPublicCreationChildChangedListener(String creationId);

    abstract public Observable<CommandBasic.Command> registerFeedChildChangedListener(String userId, String feedId);

    abstract public void unregisterChildChangeListener(String dbPath);


    abstract public Completable updateCreationToPublic(Creation creation, String url);

    abstract public Observable<String> getCreationObjectId(Uri tempFile, String path);

    abstract public Observable<String> addNewCreation(Creation creation);

    abstract public Observable<Boolean> updateCreation(String creationId, String displayName, String description, String appData, String previewImage, String previewThumbnail, String groupId, List<Double> interestedLocations, List<String> aroundMe, List<Location> customPOIs, List<Waypoint> waypoints, List<String> waypointMaps);

    /**
     * Check if creation id is a preset creation
     * @param creationId creation id
     * @return true if preset creation; false not preset
     */
    public static boolean isPresetCreation(String creationId){
        // A null id returns false rather than throwing.
        return creationId != null && creationId.startsWith(PRESET_CREATION_PREFIX);
    }

    /**
     * Check if creation be a preset creation
     * @param creation creation object
     * @return true if preset creation; false not preset
     */
    public static boolean isPresetCreation(Creation creation){
        // Returns false for a null creation and for a creation whose id is null.
        return creation != null && isPresetCreation(creation.getCreationId());
    }

    abstract public Completable deleteUserCreation(String userId, String creationId);

}
