/*
 * Reads and writes a SunrayCreation as an archive; each direction is offered both as a direct Uri
 * call and as a form that reports through a listener.
 */
package com.solvino.sunray.archive;

import android.net.Uri;

import com.solvino.sunray.model.creation.SunrayCreation;

public interface Archiver {
    void archive(SunrayCreation creation, Uri uriZipFile);
    void archive(SunrayCreation creation, OnArchivedListener callback);

    SunrayCreation unarchive(Uri archive);
    void unarchive(Uri archive, OnUnarchivedListener callback);
}
