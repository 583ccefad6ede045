package com.solvino.sunray.publish;

public class Contract {

    /**
     * Action String for publishing and remixing
     */
    public static final String ACTION_PUBLISH_EDIT = "com.solvino.sunray.intent.action.PUBLISH_EDIT";
    /**
     * The presenter only checks for the edit action. Remix, any other action, or no action at all
     * goes through the name dialog and adds a new creation.
     */
    public static final String ACTION_PUBLISH_REMIX = "com.solvino.sunray.intent.action.PUBLISH_REMIX";


    /**
     * Request codes for publication
     */
    public static final int REQUEST_FOR_PUBLISH_NEW = 1000;
    /**
     * Request codes run in sequence from 1000, and each code must stay distinct from the others.
     */
    public static final int REQUEST_FOR_PUBLISH_EDIT = 1001;
    public static final int REQUEST_FOR_PUBLISH_REMIX = 1002;

    /**
     * Intent extra for the creation name
     */
    public static final String EXTRA_CREATION_NAME = "creation_name";

    /**
     * Intent extra for creation URI
     */
    public static final String EXTRA_REMIX_URI = "extra_remix_uri";

    /**
     * If both URI extras are present, the remix URI wins over the edit URI. If neither is present,
     * the intent's data URI is used.
     */
    public static final String EXTRA_EDIT_URI = "extra_edit_uri";

    /**
     * Intent extra for creation type
     */
    public static final String EXTRA_CREATION_TYPE = "creation_type";

    /**
     * Intent extra for creation extra: group id, ...etc.
     */
    public static final String EXTRA_CREATION = "creation_extra";

    /**
     * Intent extra for origin creation's id when remixing or forking
     */
    public static final String EXTRA_ORIGIN_CREATION_ID = "origin_creation_id";

    /**
     * Intent extra for origin creation's author userId when remixing or forking
     */
    public static final String EXTRA_ORIGIN_USER_ID = "origin_user_id";

    /**
     * Uri for the preview image file
     */
    public static final String EXTRA_PREVIEW_URI = "extra_preview_uri";
    /**
     * Both the preview and the thumbnail file must exist at launch, or the activity finishes with
     * RESULT_CANCELED.
     */
    public static final String EXTRA_PREVIEW_THUMBNAIL_URI = "extra_preview_thumbnail_uri";

    /**
     * Intent extra for dispatching result message if any, or error message
     */
    public static final String EXTRA_RESULT_MESSAGE = "extra_result_message";

    /**
     * The id of the creation going to be edited
     */
    public static final String EXTRA_TARGET_CREATION_ID = "extra_target_creation_id";

}
