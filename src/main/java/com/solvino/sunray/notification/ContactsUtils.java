/*
 * Looks up the contacts display name for a phone number through the PhoneLookup filter URI, and
 * returns null when no contact matches or the query fails.
 */
package com.solvino.sunray.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import timber.log.Timber;

public class ContactsUtils {
    @SuppressLint("Range")
    public static String getCallerName(Context context, String phoneNumber) {
        Cursor pCur = null;

        try {
            pCur = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null,
                    null,
                    null);

            // Only the first matching row's name is used, and the finally block closes the cursor
            // on every path, including the early return.
            if (pCur != null && pCur.moveToFirst()) {
                return pCur.getString(pCur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } catch (Exception e) {
            Timber.e("Get caller name failed.", e);
        } finally {
            if (pCur != null) pCur.close();
        }
        return null;
    }
}
