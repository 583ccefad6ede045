/*
 * Holds app-wide constants as static finals: a developer-mode flag, font sizes, preview sizes,
 * relative font file paths, Firebase table names and field keys for users and creations, and a few
 * item-type labels. Every value is a literal and nothing is computed here, so changing a string
 * changes the key at each place that refers to it. Records stored under the old string would no
 * longer match the new key. Several constants hold the same string, so they stay interchangeable
 * only while their literals agree.
 */
package com.solvino.sunray.model;

public class Constant {

	/**
	 * A boxed Boolean rather than a boolean, so under Java rules this is not a compile-time
	 * constant and is not inlined into the code that reads it.
	 */
	public static final Boolean DEVELOPER_MODE = false;

	/**
	 * The font sizes step up by 4 each time: regular 12, tab 16, title 20.
	 */
	public static final int REGULAR_FONT_SIZE = 12;
	public static final int TAB_FONT_SIZE = 16;
	public static final int TITLE_FONT_SIZE = 20;

	/**
	 * Preview and thumbnail sizes are separate literals, and neither is derived from the other, so
	 * changing one leaves the other as it is.
	 */
	public static final int PREVIEW_IMAGE_SIZE = 930 ;
	public static final int PREVIEW_THUMBNAIL_SIZE = 480;

	/* ---------------------------------------------------------------------------------------------------------------------------
		Static Strings
	 --------------------------------------------------------------------------------------------------------------------------- */
	public static final String AUTHENTICATION_PROVIDER = "provider";
	public static final String PASSWORD_PROVIDER = "password";

	//Fonts
	public static final String LATO_BOLD = "fonts/Lato-Bold.ttf";
	/**
	 * All three paths are relative and sit under fonts/, one file for each of the bold, regular
	 * and light weights of one family.
	 */
	public static final String LATO_REGULAR = "fonts/Lato-Regular.ttf";
	public static final String LATO_LIGHT  = "fonts/Lato-Light.ttf";

	//---------------------------------------------------------------------------------------------------------------------------
	// Firebase Database---
	//---------------------------------------------------------------------------------------------------------------------------
	//Firebase Database Tables
	public static final String FIREBASE_USERS_TABLE = "users";
	/**
	 * Table names are case-sensitive key strings, and the collections table uses the short form
	 * collects.
	 */
	public static final String FIREBASE_CREATION_TABLE = "creations";
	public static final String FIREBASE_COMMENTS_TABLE = "comments";
	public static final String FIREBASE_LIKE_TABLE = "likes";
	public static final String FIREBASE_COLLECTIONS_TABLE = "collects";
	public static final String FIREBASE_FOLLOWERS_TABLE = "followers";


	//Firebase Users Fields
	public static final String FIREBASE_USER_DISPLAY_NAME = "displayName";
	/**
	 * User field keys. displayName and thumbnailImage reappear below as creation field keys with
	 * the same strings.
	 */
	public static final String FIREBASE_USER_EMAIL = "email";
	public static final String FIREBASE_USER_PHONE_NUMBER  = "phone";
	public static final String FIREBASE_USER_THUMBNAIL = "thumbnailImage";
	public static final String FIREBASE_USER_AVATAR = "avatarImage";
	public static final String FIREBASE_USER_LOCATION_LOCATION = "location";
	/**
	 * The annotation makes the compiler warn at each use, but the key string is still defined and
	 * usable.
	 */
	@Deprecated
	public static final String FIREBASE_USER_LOCATION_NOTE = "note";
	public static final String FIREBASE_USER_LOCATION_UPDATED_AT = "updatedAt";

	public static final String FIREBASE_USER_BIRTHDAY = "birthday";
	public static final String FIREBASE_USER_GENDER = "gender";

	/**
	 * The group-action createdAt key is the same string as FIREBASE_CREATION_CREATED_AT and
	 * FIREBASE_CREATED_AT below.
	 */
	public static final String FIRBASE_USER_GROUP_ACTIONS_STATUS = "status";
	public static final String FIREBASE_USER_GROUP_ACTIONS_CREATED_AT = "createdAt";

	public static final String FIREBASE_USERS_CREATION_TIME =  "createTime";
	public static final String FIREBASE_USERS_HAS_CREATION = "hasCreation";
	public static final String FIREBASE_USERS_FOLLOWING = "following";
	public static final String FIREBASE_USERS_COLLECT = "collect";

	//Firebase Creation Table Fields
	public static final String FIREBASE_CREATION_DISPLAY_NAME = "displayName";
	/**
	 * updatedAt is shared with the user location key above, so the two constants are
	 * interchangeable as long as both literals stay equal.
	 */
	public static final String FIREBASE_CREATION_CREATED_AT = "createdAt";
	public static final String FIREBASE_CREATION_AUTHOR = "author";
	public static final String FIREBASE_CREATION_UPDATED_DATE = "updatedAt";
	public static final String FIREBASE_CREATION_DESCRIPTION = "description";
	public static final String FIREBASE_CREATION_TYPE = "creationType";
	public static final String FIREBASE_CREATION_WAYPOINTS = "waypoints";
	public static final String FIREBASE_CREATION_WAYPOINT_MAPS = "waypointMaps";
	public static final String FIREBASE_CREATION_PREVIEW_IMAGE = "previewImage";
	public static final String FIREBASE_CREATION_IS_PUBLIC = "isPublic";
	public static final String FIREBASE_CREATION_ORIGIN_CREATION = "originCreation";
	public static final String FIREBASE_CREATION_ORIGIN_AUTHOR = "originAuthor";

	public static final String FIREBASE_CREATED_AT = "createdAt";
	public static final String FIREBASE_CREATION_THUMBNAIL_IMAGE = "thumbnailImage";
	public static final String FIREBASE_CREATION_GROUP_ID = "groupId";
	public static final String FIREBASE_CREATION_LIKE_COUNT = "likeCount";
	public static final String FIREBASE_CREATION_COMMENT_COUNT = "commentCount";
	public static final String FIREBASE_CREATION_COLLECT_COUNT = "collectCount";
	public static final String FIREBASE_CREATION_REMIXES = "remixedCount";

	/**
	 * These count constants repeat the keys above: the comment and remix pairs match by name,
	 * DOWNLOADED_COUNT_TABLE equals the collectCount key and LIKED_COUNT_TABLE equals the
	 * likeCount key.
	 */
	public static final String FIREBASE_CREATION_COMMENT_COUNT_TABLE = "commentCount";
	public static final String FIREBASE_CREATION_REMIX_COUNT_TABLE = "remixedCount";
	public static final String FIREBASE_CREATION_DOWNLOADED_COUNT_TABLE = "collectCount";
	public static final String FIREBASE_CREATION_LIKED_COUNT_TABLE = "likeCount";
	public static final String FIREBASE_CREATION_CUSTOMPOIS = "customPOIs";
	public static final String FIREBASE_CREATION_APP_VERSION = "appVersion";
	public static final String FIREBASE_CREATION_AROUNDME = "aroundMe";
	public static final String FIREBASE_CREATION_INTERESTED_LOCATIONS = "interestedLocations";
	public static final String FIREBASE_CREATION_APP_DATA = "appData";
	public static final String FIREBASE_CREATION_PLATFORM = "platform";


	//---------------------------------------------------------------------------------------------------------------------------
	//---Creations Types---
	public static final String ITEM_TYPE = "Item_types";
	/**
	 * The type labels are capitalised words, unlike the camelCase field keys above, and ITEM_TYPE
	 * uses an underscore form.
	 */
	public static final String TYPE_LIKES = "Likes";
	public static final String TYPE_DOWNLOADS = "Downloads";
}
