/*
 * Defines the content URIs, MIME types and column names for the personal image library table under
 * the mediaprovider authority. PersonalImageLibrary.listUri() builds the URI for the whole table
 * and itemUri(id) builds the URI for one row; IMAGELIBRARY_LIST_TYPE and IMAGELIBRARY_ITEM_TYPE
 * describe those same two shapes. ScriptContract and VoiceContract declare the same authority
 * string, so the three tables resolve to one provider and differ only in their first path segment.
 */
package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class PersonalImageLibraryContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.provider.sunray.mediaprovider";
    public static final String PATH_PERSONALIMAGELIBRARY = "personal_image_libray";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Has the same constants as SolvinoImageContentContract.PersonalImageType but is a distinct
     * type. Convert by name() when values cross between them.
     */
    public enum PersonalImageType {
        /**
         * Both PersonalImageType enums list these constants in the same order, so ordinal() also
         * matches; reordering either one breaks that match.
         */
        PDIGIT, PIMAGE, PSLIDER, DELIMITER, PHOUR, PMINUTE_SECOND, PYEAR, PMONTH, PDATE, PDAY;
    }

    /**
     * ID has the same value as BaseColumns._ID ("_id"), so implementing both interfaces exposes
     * one column under two names.
     */
    public interface ImageLibraryColumns {
        String ID = "_id";
        String IS_PERSONAL = "_is_personal";
        String CATEGORY = "_category";
        String IMAGE = "_image";
    }

    public static class PersonalImageLibrary implements BaseColumns, ImageLibraryColumns {

        /**
         * Example value:
         * vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.personal_image_libray.
         */
        public static final String IMAGELIBRARY_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider." + PATH_PERSONALIMAGELIBRARY;

        /**
         * Same suffix as the list type but with the vnd.android.cursor.item prefix, for a URI that
         * addresses a single row.
         */
        public static final String IMAGELIBRARY_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider." + PATH_PERSONALIMAGELIBRARY;

        private PersonalImageLibrary() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_PERSONALIMAGELIBRARY);
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_PERSONALIMAGELIBRARY);
            builder.appendPath(id);
            return builder.build();
        }
    }
}
