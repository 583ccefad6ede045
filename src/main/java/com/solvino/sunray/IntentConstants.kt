/*
 * Intent extra keys and one request code shared by sender and receiver, so both sides read each
 * extra under the identical string.
 */
package com.solvino.sunray

class IntentConstants {
    companion object {
        const val INTENT_EXTRA_SHOULD_LOGIN = "INTENT_EXTRA_SHOULD_LOGIN"

        /**
         * Unprefixed keys differ from their EXTRA_ twins, e.g. USER_ID is "user_id" but
         * EXTRA_USER_ID is "extra_user_id", so a value put under one is not found under the other.
         */
        const val USER_ID = "user_id"
        const val JOURNEY_ID = "journey_id"
        const val GROUP_ID = "group_id"
        const val CREATION_ID = "creation_id"
        const val WAYPOINT_LIST = "waypoint_list"
        const val EXTRA_ACTION_LIST = "extra_action_list"

        const val INTRO_EXIT_APP = "intro_exit_app"

        /**
         * Package-name strings for production, dev and alpha variants, where dev and alpha append
         * a suffix to the production name.
         */
        const val IONEX_PRODUCTION_PKG_NAME = "com.solvino.nexuser"
        const val IONEX_DEV_PKG_NAME = "com.solvino.nexuser.dev"
        const val IONEX_ALPHA_PKG_NAME = "com.solvino.nexuser.alpha"

        const val EXTRA_JOURNEY_ID = "extra_journey_id"
        const val EXTRA_SPOT_ID = "extra_spot_id"
        const val EXTRA_INTERACTION_TYPE = "extra_interaction_type"
        const val EXTRA_REORDER_DATA_TYPE = "extra_reorder_data_type"
        const val EXTRA_EDIT_TYPE = "extra_edit_type"
        const val EXTRA_USER_ID = "extra_user_id"
        const val EXTRA_ITEM_ID = "extra_item_id"
        const val EXTRA_ITEM_TYPE = "extra_item_type"
        const val EXTRA_DIALOG_TITLE = "extra_dialog_title"

        // used for Media Picker
        const val INTENT_EXTRA_IMAGE_PICKER_MODE = "INTENT_EXTRA_IMAGE_PICKER_MODE"
        const val INTENT_EXTRA_IMAGE_PICKER_COLUMNS = "INTENT_EXTRA_IMAGE_PICKER_COLUMNS"
        const val INTENT_EXTRA_IMAGE_PICKER_DONE_BUTTON_ENABLED_FIRST =
            "INTENT_EXTRA_IMAGE_PICKER_DONE_BUTTON_ENABLED_FIRST"
        const val INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_TITLE_STRING_ID =
            "INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_TITLE_STRING_ID"
        const val INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_DONE_BUTTON_STRING_ID =
            "INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_DONE_BUTTON_STRING_ID"
        const val INTENT_EXTRA_IMAGE_PICKER_NAV_ICON_RESOURCE =
            "INTENT_EXTRA_IMAGE_PICKER_NAV_ICON_RESOURCE"
        const val INTENT_EXTRA_IMAGE_PICKER_LIMIT = "INTENT_EXTRA_IMAGE_PICKER_LIMIT"
        const val INTENT_EXTRA_SELECTED_IMAGES = "INTENT_EXTRA_SELECTED_IMAGES"

        /**
         * Request code for the picker's result; it must differ from the other request codes
         * handled by the same caller, or results reach the wrong branch.
         */
        const val REQUEST_CODE_IMAGE_PICKER = 3700

        /**
         * Its value stays upper case while its neighbours are lower case, and extra keys are
         * case-sensitive, so receivers must use this exact constant.
         */
        const val EXTRA_SHOW_DASHBOARD_TYPE = "EXTRA_SHOW_DASHBOARD_TYPE"
        const val EXTRA_SHOW_CLOSE_SIGN = "extra_show_close_sign"
        const val EXTRA_SHOW_CANCEL_BUTTON = "extra_show_cancel_button"

        const val EXTRA_PAYLOAD = "extra_payload"
        const val EXTRA_GALLERY_TYPE = "extra_gallery_type"
        const val EXTRA_MY_JOURNEY_TYPE = "extra_my_journey_type"
        const val EXTRA_TRIP = "extra_trip"
        const val EXTRA_RIDE = "extra_ride"
        const val EXTRA_JOURNEY = "extra_journey"
    }
}
