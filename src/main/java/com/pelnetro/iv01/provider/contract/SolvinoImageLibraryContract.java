/*
 * Defines the content URIs, MIME types and column names for the solvino_image_libray table, which
 * adds NAME, OBJECTID and META to the four shared image columns. SolvinoImageLibrary.listUri() and
 * itemUri(id) build the table and single-row URIs from AUTHORITY_URI plus PATH_IMAGELIBRARY, and
 * the two type strings describe those same shapes.
 */
package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the image library table. It is served under the same authority as
 * SolvinoImageContentContract, at the path PATH_IMAGELIBRARY.
 */
public class SolvinoImageLibraryContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.noodoeimageprovider";
    public static final String PATH_IMAGELIBRARY = "solvino_image_libray";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public interface ImageLibraryColumns {
        String ID = "_id";
        String IS_PERSONAL = "_is_personal";
        String CATEGORY = "_category";
        String IMAGE = "_image";
        /**
         * Unlike the other columns here, NAME has no leading underscore, so projections and
         * selections must use exactly "name".
         */
        String NAME = "name";
        String OBJECTID = "_objectId";
        String META = "_meta";
    }

    public static class SolvinoImageLibrary implements BaseColumns, ImageLibraryColumns {

        /**
         * Resolves to
         * vnd.android.cursor.dir/vnd.com.pelnetro.iv01.noodoeimageprovider.solvino_image_libray.
         */
        public static final String IMAGELIBRARY_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.noodoeimageprovider." + PATH_IMAGELIBRARY;

        public static final String IMAGELIBRARY_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.noodoeimageprovider." + PATH_IMAGELIBRARY;

        private SolvinoImageLibrary() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_IMAGELIBRARY);
            return builder.build();
        }

        /**
         * appendPath encodes id, so an id such as "a b" becomes the single segment a%20b after
         * solvino_image_libray.
         */
        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_IMAGELIBRARY);
            builder.appendPath(id);
            return builder.build();
        }
    }
}
