/*
 * Defines the voices table's content URIs, MIME types and column names under the mediaprovider
 * authority shared with ScriptContract and PersonalImageLibraryContract, which are told apart only
 * by their first path segment. Voice.listUri() builds .../voices and itemUri(id) builds
 * .../voices/<id>. VOICE_LIST_TYPE and VOICE_ITEM_TYPE describe those two shapes.
 */
package com.pelnetro.iv01.provider.contract;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class VoiceContract {
    public static final String AUTHORITY = "com.pelnetro.iv01.provider.sunray.mediaprovider";

    public static final String PATH_VOICE = "voices";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * ID has the same value as BaseColumns._ID, so Voice exposes the "_id" column under both
     * names.
     */
    public interface VoiceColumns {
        String ID = "_id";
        String ABS_PATH = "_abspath";
        String NAME = "_name";
        String ADDRESS = "_address";
        String CODEC = "_codec";
        String SIZE = "_size";
        String PURPOSE_TYPE = "_purpose_type";
        String CREATED_TIME = "_created_time";
    }

    public static class Voice implements BaseColumns, VoiceColumns {

        /**
         * Resolves to
         * vnd.android.cursor.dir/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider.voices; the
         * item type changes only the prefix.
         */
        public static final String VOICE_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider."+ PATH_VOICE;

        public static final String VOICE_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.pelnetro.iv01.provider.sunray.mediaprovider."+ PATH_VOICE;

        private Voice() {}

        public static Uri listUri() {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_VOICE);
            return builder.build();
        }

        public static Uri itemUri(String id) {
            Uri.Builder builder = AUTHORITY_URI.buildUpon();
            builder.appendPath(PATH_VOICE);
            builder.appendPath(id);
            return builder.build();
        }
    }
}
