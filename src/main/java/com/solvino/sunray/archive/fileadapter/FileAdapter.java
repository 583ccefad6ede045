package com.solvino.sunray.archive.fileadapter;

import android.net.Uri;

import java.util.List;

public interface FileAdapter {

    /*
     * Copy the given file to adapter's working folder
     * @param uriFile
     * @return relative uri of the file
     */
    Uri put(Uri uriFile);


    /*
     * Get the local file uri for given file uri
     * @param uriFile
     * @return local file uri or NULL
     */
    Uri get(Uri uriFile);


    /*
     * Remove the local file for given file uri
     * @param uriFile
     */
    void remove(Uri uriFile);


    /*
     * Get the count of file in working folder
     * @return int
     */
    int getCount();


    /*
     * Get local file list
     * @return
     */

    List<Uri> getFiles();

}
