/*
 * Constant string keys for Android intents. The ACTION_ constants are intent action names that
 * share one package prefix. The EXTRA_ constants listed after an action are the keys of the extras
 * read alongside that action.
 */
package com.solvino.sunray.cmu.library;

public class BTIntentConstants {
    public static final String ACTION_REQUEST_INFO = "com.solvino.sunray.intent.action.ACTION_REQUEST_INFO";
    public static final String EXTRA_IS_REQUEST_INFO_START = "extra_is_request_info_start";
    public static final String EXTRA_REQUEST_DATA = "extra_request_data";

    /**
     * Unlike the other actions, this one has no EXTRA_ keys grouped after it in this class.
     */
    public static final String ACTION_NAVIGATION_COMPLETE = "com.solvino.sunray.intent.action.ACTION_NAVIGATION_COMPLETE";

    public static final String ACTION_DEVICE_CONNECTED_STATUS_NOTICE = "com.solvino.sunray.intent.action.ACTION_DEVICE_CONNECTED_STATUS_NOTICE";
    /**
     * This action is listed next to ACTION_DEVICE_CONNECTED_STATUS_NOTICE, and the three EXTRA_
     * keys that follow come after both of them.
     */
    public static final String ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE = "com.solvino.sunray.intent.action.ACTION_DEPRECATE_DEVICE_CONNECTED_STATUS_NOTICE";
    public static final String EXTRA_IS_CONNECTED_VALUE = "extra_is_connected_value";
    public static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    public static final String EXTRA_DEVICE_NAME = "extra_device_name";

    public static final String ACTION_DEVICE_KEY_ON_OFF_NOTICE = "com.solvino.sunray.intent.action.ACTION_DEVICE_KEY_ON_OFF_NOTICE";
    public static final String EXTRA_IS_KEY_ON_VALUE = "extra_is_key_on_value";

    public static final String ACTION_SCOOTER_MOVING_STATE_CHANGE = "com.solvino.sunray.intent.action.ACTION_SCOOTER_MOVING_STATE_CHANGE";
    public static final String EXTRA_SCOOTER_IS_MOVING_STATE_CHANGE_VALUE = "extra_scooter_is_moving_state_change_value";
}
