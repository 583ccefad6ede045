/*
 * Defines the content URIs, MIME types and column names for the solvino_image_content table under
 * the noodoeimageprovider authority. SolvinoImageContentLibrary.listUri() and itemUri(id) build
 * the table and row URIs, and the two type strings name those shapes for getType. Its four column
 * names match those of PersonalImageLibraryContract.
 */
package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the image content table. It shares its authority with SolvinoImageLibraryContract,
 * so the two tables are told apart only by their first path segment.
 */
public class SolvinoImageContentContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.noodoeimageprovider";
    public static final String PATH_NOODOEIMAGELIBRARY = "solvino_image_content";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Java treats this as a type distinct from PersonalImageLibraryContract.PersonalImageType, so
     * moving a value across needs valueOf(other.name()); because the constants are in the same
     * order, the ordinals are equal as well.
     */
    public enum PersonalImageType {
        PDIGIT, PIMAGE, PSLIDER, DELIMITER, PHOUR, PMINUTE_SECOND, PYEAR, PMONTH, PDATE, PDAY;
    }

    public interface ImageLibraryColumns {
        String ID = "_id";
        String IS_PERSONAL = "_is_personal";
        String CATEGORY = "_category";
        String IMAGE = "_image";
    }

    public static class SolvinoImageContentLibrary implements BaseColumns, ImageLibraryColumns {

        /**
         * Resolves to
         * vnd.android.cursor.dir/vnd.com.pelnetro.iv01.noodoeimageprovider.solvino_image_content.
         */
        public static final String IMAGELIBRARY_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.noodoeimageprovider." + PATH_NOODOEIMAGELIBRARY;

        public static final String IMAGELIBRARY_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.noodoeimageprovider." + PATH_NOODOEIMAGELIBRARY;

        private SolvinoImageContentLibrary() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_NOODOEIMAGELIBRARY);
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_NOODOEIMAGELIBRARY);
            builder.appendPath(id);
            return builder.build();
        }
    }
}
