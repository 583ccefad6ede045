/*
 * Declares column names, MIME types and URI builders for the follow path, with the URI base from
 * ProviderConstant.AUTHORITY_URI and the MIME types as fixed literals.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.utils.ProviderConstant;

public class SolvinoFollowContract {

    public interface SolvinoFollowColumns {
        String ID = "_id";
        String FROM_USER_ID = "_from_user_id";
        String TO_USER_ID = "_to_user_id";
        String CREATED_TIME = "_created_time";
    }

    public static class SolvinoFollow implements BaseColumns, SolvinoFollowColumns {
        public static final String FOLLOW_LIST_TYPE = "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.follow";
        public static final String FOLLOW_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.follow";

        public static Uri listUri() {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("follow");
            return builder.build();
        }

        /**
         * Builds .../follow/<value> from the argument, for example .../follow/17 for "17".
         */
        public static Uri itemUri(String microappId) {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("follow");
            builder.appendPath(microappId);
            return builder.build();
        }
    }

}
