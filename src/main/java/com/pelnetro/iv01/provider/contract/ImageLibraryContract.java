/*
 * Declares the image_libray path, column names, MIME types and URI builders, using the same
 * authority string as DeviceContract. The types and URIs are derived from AUTHORITY and
 * PATH_IMAGELIBRARY.
 */
package com.pelnetro.iv01.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class ImageLibraryContract {
    /**
     * Matches DeviceContract.AUTHORITY, so device and image library URIs differ only by their
     * first path segment.
     */
    public static final String AUTHORITY = "com.pelnetro.iv01.provider.sunray.mediaprovider";
    public static final String PATH_IMAGELIBRARY = "image_libray";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public interface ImageLibraryColumns {
        String ID = "_id";
        String NAME = "name";
        String OBJECTID = "_objectId";
        String CATEGORY = "_category";
        String IS_PERSONAL = "_is_personal";
        String IMAGE = "_image";
        String META = "_meta";
    }

    public static class ImageLibrary implements BaseColumns, ImageLibraryColumns {
        public static final String IMAGELIBRARY_LIST_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + PATH_IMAGELIBRARY;
        public static final String IMAGELIBRARY_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + PATH_IMAGELIBRARY;

        private ImageLibrary() {
        }

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_IMAGELIBRARY);
            return builder.build();
        }

        /**
         * Example: itemUri("9") gives .../image_libray/9 under the authority above.
         */
        public static Uri itemUri(String imageLibraryId) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_IMAGELIBRARY);
            builder.appendPath(imageLibraryId);
            return builder.build();
        }
    }
}
