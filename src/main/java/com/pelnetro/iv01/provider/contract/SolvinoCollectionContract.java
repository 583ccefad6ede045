/*
 * Declares column names, MIME types and URI builders for the collections path, with the URI base
 * taken from ProviderConstant.AUTHORITY_URI. The MIME types are fixed literal strings, so they do
 * not follow changes to that base.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import com.pelnetro.iv01.provider.utils.ProviderConstant;

public class SolvinoCollectionContract {

    /**
     * Repeats every SolvinoCloudColumns name and adds CACHE_IMAGE_LINK, CONTENT, BYTECODE,
     * IMAGE_META and INSTALLED. A rename in one interface is not carried over to the other.
     */
    public interface SolvinoCollectionColumns {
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
        String CACHE_IMAGE_LINK = "_cache_image_link";
        String META = "_meta";
        String CONTENT = "_content";
        /**
         * The column list here is longer than SolvinoCloudColumns, so a row shape built for one
         * interface may lack columns the other names.
         */
        String BYTECODE = "_bytecode";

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

        String IMAGE_META = "_image_meta";
        String INSTALLED = "_installed";
    }

    public static class SolvinoCollection implements BaseColumns, SolvinoCollectionColumns {
        /**
         * Literal strings, not built from ProviderConstant or the "collections" segment used by
         * listUri and itemUri.
         */
        public static final String COLLECTION_LIST_TYPE = "vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.collections";
        public static final String COLLECTION_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.pelnetro.iv01.provider.SolvinoWatchProvider.collections";

        public static Uri listUri() {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("collections");
            return builder.build();
        }

        /**
         * Builds ProviderConstant.AUTHORITY_URI followed by "collections" and microappId as
         * encoded segments, for example .../collections/abc for "abc".
         */
        public static Uri itemUri(String microappId) {
            Uri.Builder builder = ProviderConstant.AUTHORITY_URI.buildUpon();
            builder.appendPath("collections");
            builder.appendPath(microappId);
            return builder.build();
        }
    }

}
