package com.solvino.sunray.location;

/**
 * Intent keys shared by the location picker and its callers. The caller sends the EXTRA_* inputs.
 * The picker replies with the EXTRA_RESULT_* keys. Latitude and longitude are read as doubles and
 * only used when both are present.
 */
public class Contract {

    /** Intent action for picking a location. */
    public static final String ACTION_PICK_LOCATION = "com.solvino.sunray.intent.action.PICK_LOCATION";

    /** Extra key for latitude. */
    public static final String EXTRA_LATITUDE = "extra_latitude";

    /** Extra key for longitude. */
    public static final String EXTRA_LONGITUDE = "extra_longitude";

    /** Extra key for the address of picked location. */
    public static final String EXTRA_RESULT_ADDRESS = "extra_result_address";

    /** Extra key for allowing custom name of location. */
    public static final String EXTRA_ALLOW_CUSTOM_NAME = "extra_allow_custom_name";

    /** Extra key for the custom name of location. */
    public static final String EXTRA_CUSTOM_NAME = "extra_custom_name";

    /** Extra key for picked latitude. */
    public static final String EXTRA_RESULT_LATITUDE = "extra_result_latitude";

    /** Extra key for picked longitude. */
    public static final String EXTRA_RESULT_LONGITUDE = "extra_result_longitude";

    /** Extra key for the custom name of picked location. */
    public static final String EXTRA_RESULT_CUSTOM_NAME = "extra_result_custom_name";
}
