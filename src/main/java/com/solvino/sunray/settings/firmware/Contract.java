/*
 * Intent extra keys for a firmware version name and its release note.
 */
package com.solvino.sunray.settings.firmware;

public class Contract {
    public static String EXTRA_VERSION_NAME = "version_name";
    public static String EXTRA_RELEASE_NOTE = "release_note";
}
