package com.solvino.sunray.navigation;

/**
 * Action strings and event names shared by the test navigation code. Matching is by exact string,
 * and the prefixes differ (some full package, some "com.solvino.", some bare), so keep each value
 * exactly as written.
 */
public class TestNavigationConstant {

    public static final String ACTION_TEST_NAVIGATION =
            "com.solvino.sunray.ACTION_TEST_NAVIGATION";

    /**
     * Unlike most entries here, this value has no package prefix.
     */
    public static final String ACTION_UPDATE_SPEED =
            "UPDATE_SPEED";

    public static final String ACTION_PAUSE_NAVIGATION =
            "com.solvino.sunray.ACTION_PAUSE_NAVIGATION";

    public static final String ACTION_STOP_NAVIGATION =
            "com.solvino.sunray.ACTION_STOP_NAVIGATION";

    public static final String ACTION_SIMULATE =
            "com.solvino.sunray.ACTION_SIMULATE";

    public static final String ACTION_PAUSE_SIMULATE =
            "com.solvino.sunray.ACTION_PAUSE_SIMULATE";

    public static final String DELETE_FILE_ID =
            "com.solvino.DELETE_FILE_ID";

    public static final String SEND_FILE_ID =
            "com.solvino.SEND_FILE_ID";

    public static final String ROUTING_READY =
            "com.solvino.ROUTING_READY";

    public static final String SEND_NAVIGATION_UPDATE =
            "com.solvino.SEND_NAVIGATION_UPDATE";

    public static final String FILE_ADDED =
            "FILE_ADDED";

    public static final String FILE_REMOVED =
            "FILE_REMOVED";

    public static final String RESET_ALL =
            "com.solvino.RESET_ALL";

    public static final String NAVIGATION_START =
            "NAVIGATION_START";

    public static final String DEVICE_STOP =
            "DEVICE_STOP";

}
