/*
 * Receives the result of archiving: the zip file Uri together with an error.
 */
package com.solvino.sunray.archive;

import android.net.Uri;

public interface OnArchivedListener {
    void onArchived(Uri zipFile, Throwable error);
}
