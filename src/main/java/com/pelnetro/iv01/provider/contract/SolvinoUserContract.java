/*
 * Defines the users table's content URIs, MIME types and column names. It takes its authority from
 * ProviderConstant.AUTHORITY_URI instead of declaring one. SolvinoUser.listUri() appends "users"
 * to that authority, and itemUri(id) appends "users" followed by the encoded id.
 */
package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.utils.ProviderConstant;

public class SolvinoUserContract {
    /**
     * The path "users" is written inline in both builders, so renaming it means editing both.
     */
    public static class SolvinoUser implements BaseColumns, SolvinoUserColumns {

        /**
         * These type strings carry their own fixed authority text and are not derived from
         * ProviderConstant, so changing that constant does not change them.
         */
        public static final String USER_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.users";

        public static final String USER_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.users";

        public static Uri listUri() {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("users");
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("users");
            builder.appendPath(id);
            return builder.build();
        }
    }

    public interface SolvinoUserColumns {
        String ID = "_id";

        String USER_ID = "_user_id";

        String USER_NAME = "_user_name";

        String CREATION_COUNT = "_creation_count";

        /**
         * This is the same string as ScriptColumns.CREATOR_PROFILE_LINK, so script rows and user
         * rows share this column name.
         */
        String USER_PROFILE_LINK = "_profile_image_link";

        String FOLLOWING_COUNT = "_following_count";

        String FOLLOWER_COUNT = "_follower_count";

    }
}
