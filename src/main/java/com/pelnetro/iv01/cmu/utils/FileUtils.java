package com.pelnetro.iv01.cmu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * Removes the files that the CMU tasks left behind.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** Deletes each file: file URIs on disk, other URIs through the content resolver. */
    public static void deleteFiles(Context context, List<Uri> uris) {
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
                File file = new File(uri.getPath());
                if (file.exists() && !file.delete()) {
                    DLog.w(TAG, "cannot delete " + file);
                }
            } else {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (RuntimeException e) {
                    DLog.e(TAG, "cannot delete " + uri, e);
                }
            }
        }
    }
}
