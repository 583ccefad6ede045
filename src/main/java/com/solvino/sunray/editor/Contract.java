package com.solvino.sunray.editor;

/**
 * These strings are the launch contract between other apps and the editor. Callers send and read
 * the same literal values, so changing any value here breaks callers that still use the old one.
 */
public class Contract {

    /**
     * The mime-type of the contents this app can handle
     */
    public static final String CONTENT_MIME_TYPE = "application/vnd.solvino.creation";

    /**
     * Action name for editing a creation.
     */
    public static final String ACTION_EDIT = "com.solvino.sunray.intent.action.EDIT";

    /**
     * Action name for remixing a creation.
     */
    public static final String ACTION_REMIX = "com.solvino.sunray.intent.action.REMIX";

    /**
     * extra's keyword of creation's custom info
     */
    public static final String EXTRA_CREATION = "creation_extra_info";

    /**
     * extra's keyword of edit save to
     */
    public static final String EXTRA_EDIT_SAVE_TO = "extra_edit_save_to";

    /**
     * extra's keyword of remix save to
     */
    public static final String EXTRA_REMIX_SAVE_TO = "extra_remix_save_to";

    /**
     * extra's keyword of preview save to
     */
    public static final String EXTRA_PREVIEW_SAVE_TO = "extra_preview_save_to";

    /**
     * extra's keyword of thumbnail save to
     */
    public static final String EXTRA_THUMBNAIL_SAVE_TO = "extra_thumbnail_save_to";

    /**
     * extra's keyword of message
     */
    public static final String EXTRA_MESSAGE = "extra_message";

}
