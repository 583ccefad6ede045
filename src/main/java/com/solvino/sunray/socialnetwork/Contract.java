/*
 * Intent action and extra key names for asking that a creation be shared, with its id, title and
 * preview image path.
 */
package com.solvino.sunray.socialnetwork;

public class Contract {

    // Action
    public static final String ACTION_SHARE_CREATION = "com.solvino.sunray.intent.action.SHARE_CREATION";

    // Extra
    public static final String EXTRA_CREATION_ID = "extra_creation_id";
    public static final String EXTRA_CREATION_TITLE = "extra_creation_title";
    public static final String EXTRA_PREVIEW_IMAGE_PATH = "extra_preview_image_path";

}
