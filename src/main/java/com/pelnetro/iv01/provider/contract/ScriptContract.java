package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class ScriptContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.provider.sunray.mediaprovider";

    public static final String PATH_SCRIPT = "scripts";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Column names used by Script. ID duplicates BaseColumns._ID, and CREATOR_PROFILE_LINK shares
     * its string with a users column.
     */
    public interface ScriptColumns {
        String ID = "_id";
        String MICROAPP_ID = "_microapp_id";
        String CONTENT = "_content";
        String BYTECODE = "_bytecode";
        String IMAGE_META = "_image_meta";
        String REMIXED = "_remixed";
        String INSTALLED_POSITION = "_installed_position";
        String DOWNLOADED_COUNT = "_downloaded_count";
        String CREATOR_ID = "_creator";
        String CREATOR_NAME = "_creator_name";
        /**
         * Holds the same string as SolvinoUserColumns.USER_PROFILE_LINK.
         */
        String CREATOR_PROFILE_LINK = "_profile_image_link";
        String APPTITLE = "_app_title";
        String CREATEDTIME = "_created_time";
        String UPDATETIME = "_updated_time";
        String EDITABLE = "_editable";
        String FIRST_AUTHOR_NAME = "_first_author_name";
        String VERSION = "_version";
        String PUBLISHED = "_published";
        String META = "_meta";
        String PUBLISHED_ID = "_published_id";
        String LIKED_COUNT = "_liked_count";
        String PREVIOUS_MICROAPP_ID = "_previous_microapp_id";
        String INSTALL_STATUS = "_install_status";
        String IS_DOWNLOADED = "_is_downloaded";
        String IS_LIKED = "_is_liked";
    }

    public static class Script implements BaseColumns, ScriptColumns {

        /**
         * Together with ENABLE this gives a two-state integer, 0 for off and 1 for on.
         */
        public static final int DEFAULT_VALUE = 0;

        public static final int ENABLE = 1;

        /**
         * Resolves to
         * vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.scripts;
         * SCRIPT_ITEM_TYPE differs only in its vnd.android.cursor.item prefix.
         */
        public static final String SCRIPT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider."+ PATH_SCRIPT;

        public static final String SCRIPT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider."+ PATH_SCRIPT;

        private Script() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_SCRIPT);
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_SCRIPT);
            builder.appendPath(id);
            return builder.build();
        }

        /**
         * The codes 20 and 21 do not overlap the install codes 10 and 11, so a stored value alone
         * shows which set it belongs to.
         */
        public static class CONST_PUBLISH_STATUS {
            public static final int STATUS_PUBLISHED = 20;
            public static final int STATUS_UNPUBLISHED = 21;
        }

        public static class CONST_INSTALL_STATUS {
            public static final int STATUS_INSTALL = 10;
            public static final int STATUS_UNINSTALL = 11;
        }
    }
}
