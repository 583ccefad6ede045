/*
 * Declares column names, MIME types and URI builders for the cloud path. The URI base comes from
 * ProviderConstant.AUTHORITY_URI rather than from a constant here, while the MIME types are
 * written out in full as literals.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.utils.ProviderConstant;

public class SolvinoCloudContract {

    /**
     * SolvinoCollectionColumns repeats these names separately, so renaming one here does not rename
     * it there.
     */
    public interface SolvinoCloudColumns {
        String ID = "_id";
        String MICROAPP_ID = "_microapp_id";
        String CREATOR_ID = "_creator";
        String FIRST_AUTHOR_ID = "_first_author_id";
        String CREATEDTIME = "_created_time";
        String LOCAL_CREATEDTIME = "_local_created_time";
        String UPDATETIME = "_updated_time";
        String LOCAL_UPDATETIME = "_local_updated_time";
        String MODIFIEDTIME = "_modified_time";
        String APPTITLE = "_app_title";
        String PREVIEW_IMAGE_LINK = "_preview_image_link";
        String META = "_meta";

        String VERSION = "_version";
        String IS_MODIFIED = "_is_modified";
        String UPLOADED_VERSION = "_uploaded_version";
        String IS_LIKED = "_is_liked";
        String IS_DOWNLOADED = "_is_downloaded";
        String PREVIOUS_MICROAPP_ID = "_previous_microapp_id";
        String REMIXED = "_remixed";
        String PUBLISHED = "_published";
        String LIKED_COUNT = "_liked_count";
        String DOWNLOADED_COUNT = "_downloaded_count";
    }

    public static class SolvinoCloud implements BaseColumns, SolvinoCloudColumns {
        /**
         * Both types are literal strings and are not derived from ProviderConstant, so changing
         * the authority there leaves these unchanged.
         */
        public static final String CLOUD_LIST_TYPE = "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.cloud";
        public static final String CLOUD_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.cloud";

        public static Uri listUri() {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("cloud");
            return builder.build();
        }

        /**
         * Appends "cloud" and then microappId as encoded path segments onto
         * ProviderConstant.AUTHORITY_URI, for example .../cloud/abc for "abc".
         */
        public static Uri itemUri(String microappId) {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("cloud");
            builder.appendPath(microappId);
            return builder.build();
        }
    }

}
