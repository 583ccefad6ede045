/*
 * Nested singleton objects grouping constants by area: auth provider keys, font and image sizes,
 * item type labels, a working directory, a developer-mode flag, font asset naming, and Firebase
 * table and field names. Only Font contains logic: getFontAssetPath fills a font name into the
 * "fonts/%s.ttf" pattern. The Firebase keys are plain strings, and several of them share the same
 * value under different constant names.
 */
package com.solvino.sunray

object Config {

    object Provider {
        const val CUSTOM_PROVIDER = "custom"
        const val PASSWORD_PROVIDER = "password"
        const val AUTHENTICATION_PROVIDER = "provider"
    }

    object Size {
        const val REGULAR_FONT_SIZE = 12
        const val TITLE_FONT_SIZE = 20
        const val TAB_FONT_SIZE = 16
        /**
         * 480 matches AnimConstants.MAX_WIDTH and MAX_HEIGHT and
         * Constants.IMAGE_SHORT_SIDE_MAX_LENGTH, but each is a separate constant and must be
         * changed on its own.
         */
        const val PREVIEW_THUMBNAIL_SIZE = 480
        const val PREVIEW_IMAGE_SIZE = 930
    }

    object Type {
        const val ITEM_TYPE = "Item_types"
        const val TYPE_DOWNLOADS = "Downloads"
        const val TYPE_LIKES = "Likes"
    }

    object Polar {
        /**
         * Starts and ends with a slash, so it is a fragment meant to sit between a root and a file
         * name.
         */
        const val WORKING_DIR = "/Android/PolnavMobile/"
    }

    object Mode {
        /**
         * A compile-time const, so code branching on it can be folded at build time; changing it
         * requires a rebuild.
         */
        const val DEVELOPER_MODE = false
    }

    object Font {
        const val ASSET_FONT_PATH = "fonts/%s.ttf"
        const val DEFAULT_FALLBACK_FONT = "BebasNeueRegular"

        const val LATO_REGULAR_FONT = "Lato-Regular"
        const val LATO_LIGHT_FONT = "Lato-Light"
        const val LATO_BOLD_FONT = "Lato-Bold"

        /**
         * Example: getFontAssetPath(LATO_BOLD_FONT) gives "fonts/Lato-Bold.ttf". The name is
         * inserted as is, with no check that the asset exists. String.format here uses the default
         * locale.
         */
        fun getFontAssetPath(fontName: String): String {
            return String.format(ASSET_FONT_PATH, fontName)
        }
    }

    /**
     * Firebase
     */
    object Firebase {
        /**
         * Table
         */
        const val FIREBASE_USERS_TABLE = "users"
        /**
         * Table names are lowercase collection keys; "collects" differs from the users field key
         * "collect" defined below.
         */
        const val FIREBASE_CREATION_TABLE = "creations"
        const val FIREBASE_FOLLOWERS_TABLE = "followers"
        const val FIREBASE_LIKE_TABLE = "likes"
        const val FIREBASE_COLLECTIONS_TABLE = "collects"
        const val FIREBASE_COMMENTS_TABLE = "comments"

        /**
         * Users table
         */
        const val FIREBASE_USER_DISPLAY_NAME = "displayName"
        /**
         * Same string as FIREBASE_CREATION_THUMBNAIL_IMAGE; the two names are independent
         * constants holding one value.
         */
        const val FIREBASE_USER_THUMBNAIL = "thumbnailImage"
        const val FIREBASE_USER_PHONE_NUMBER = "phone"
        const val FIREBASE_USER_EMAIL = "email"
        const val FIREBASE_USER_GENDER = "gender"
        const val FIREBASE_USER_BIRTHDAY = "birthday"
        const val FIREBASE_USER_AVATAR = "avatarImage"
        const val FIREBASE_USERS_CREATION_TIME = "createTime"
        const val FIREBASE_USER_OS_INFO = "osInfo"
        const val FIREBASE_USER_PHONR_MODEL = "phoneModel"
        const val FIREBASE_USER_REGISTER_COUNTRY = "country"
        const val FIREBASE_USERS_FOLLOWING = "following"
        const val FIREBASE_USERS_COLLECT = "collect"
        const val FIREBASE_USERS_HAS_CREATION = "hasCreation"

        const val FIREBASE_USER_LOCATION_LOCATION = "location"
        const val FIREBASE_USER_LOCATION_NOTE = "note"
        /**
         * Same value as FIREBASE_CREATION_UPDATED_DATE, "updatedAt".
         */
        const val FIREBASE_USER_LOCATION_UPDATED_AT = "updatedAt"
        const val FIREBASE_USER_GROUP_ACTIONS_CREATED_AT = "createdAt"
        const val FIRBASE_USER_GROUP_ACTIONS_STATUS = "status"


        /**
         * Creations table
         */
        const val FIREBASE_CREATION_UPDATED_DATE = "updatedAt"
        /**
         * "createdAt" is also the value of FIREBASE_USER_GROUP_ACTIONS_CREATED_AT and
         * FIREBASE_CREATED_AT. Editing one of them does not change the others.
         */
        const val FIREBASE_CREATION_CREATED_AT = "createdAt"
        const val FIREBASE_CREATION_INTERESTED_LOCATIONS = "interestedLocations"
        const val FIREBASE_CREATION_PLATFORM = "platform"
        const val FIREBASE_CREATION_APP_VERSION = "appVersion"
        const val FIREBASE_CREATION_DESCRIPTION = "description"
        const val FIREBASE_CREATION_DISPLAY_NAME = "displayName"
        const val FIREBASE_CREATION_AUTHOR = "author"
        const val FIREBASE_CREATION_IS_PUBLIC = "isPublic"
        /**
         * The four counters likeCount, collectCount, commentCount and remixedCount reappear below
         * as the *_TABLE constants with identical strings.
         */
        const val FIREBASE_CREATION_LIKE_COUNT = "likeCount"
        const val FIREBASE_CREATION_COLLECT_COUNT = "collectCount"
        const val FIREBASE_CREATION_COMMENT_COUNT = "commentCount"
        const val FIREBASE_CREATION_REMIXES = "remixedCount"
        const val FIREBASE_CREATION_WAYPOINT_MAPS = "waypointMaps"
        const val FIREBASE_CREATION_WAYPOINTS = "waypoints"
        const val FIREBASE_CREATION_PREVIEW_IMAGE = "previewImage"
        const val FIREBASE_CREATION_THUMBNAIL_IMAGE = "thumbnailImage"
        const val FIREBASE_CREATION_AROUNDME = "aroundMe"
        const val FIREBASE_CREATION_CUSTOMPOIS = "customPOIs"
        const val FIREBASE_CREATION_APP_DATA = "appData"
        const val FIREBASE_CREATION_GROUP_ID = "groupId"
        const val FIREBASE_CREATION_TYPE = "creationType"
        const val FIREBASE_CREATION_ORIGIN_AUTHOR = "originAuthor"
        const val FIREBASE_CREATION_ORIGIN_CREATION = "originCreation"

        /**
         * Likes table
         */
        const val FIREBASE_CREATION_LIKED_COUNT_TABLE = "likeCount"
        /**
         * A third constant holding "createdAt", alongside the creation and group-action ones.
         */
        const val FIREBASE_CREATED_AT = "createdAt"

        /**
         * Collect table
         */
        const val FIREBASE_CREATION_DOWNLOADED_COUNT_TABLE = "collectCount"

        /**
         * Comments table
         */
        const val FIREBASE_CREATION_COMMENT_COUNT_TABLE = "commentCount"

        /**
         * Holds the same string as FIREBASE_CREATION_REMIXES.
         */
        const val FIREBASE_CREATION_REMIX_COUNT_TABLE = "remixedCount"

    }
}
