/*
 * Fixed integer codes that name scooter connection, navigation, widget design, uninstall and error
 * actions. Callers compare against the raw numbers, so each value must stay distinct or two
 * actions become indistinguishable.
 */
package com.solvino.sunray.home.scooter

object ScooterContract {

    /**
     * Zero is the fallback for an action that matches no other code.
     */
    const val ACTION_UNKNOWN = 0

    const val ACTION_DEFAULT_CONNECT_SCOOTER = 1

    const val ACTION_DEFAULT_DISCONNECT_SCOOTER = 2

    const val ACTION_NAVIGATION_CONNECT_SCOOTER_TO_GET_FREE_MAP = 3

    const val ACTION_NAVIGATION_DOWNLOAD_FREE_MAP = 4

    const val ACTION_NAVIGATION_INFO = 5

    const val ACTION_NAVIGATION_MY_TRIPS = 6

    const val ACTION_NAVIGATION_NEW_ROUTE = 7

    const val ACTION_NAVIGATION_UNINSTALL = 8

    const val ACTION_CLOCK_SELECT_DESIGN = 9

    const val ACTION_CLOCK_UNINSTALL = 10

    const val ACTION_WEATHER_SELECT_DESIGN = 11

    const val ACTION_WEATHER_UNINSTALL = 12

    const val ACTION_SPEED_SELECT_DESIGN = 13

    const val ACTION_SPEED_UNINSTALL = 14

    const val ACTION_COMPASS_SELECT_DESIGN = 15

    const val ACTION_COMPASS_SET_POI = 16

    const val ACTION_COMPASS_UNINSTALL = 17

    const val ACTION_GROUP_SELECT_GROUP = 18

    const val ACTION_GROUP_UNINSTALL = 19

    const val ACTION_GALLERY_SELECT_IMAGE = 20

    const val ACTION_GALLERY_UNINSTALL = 21

    /**
     * Numbering is not contiguous: 22 and 24 to 31 are unused, so a new code cannot be assumed to
     * follow 21.
     */
    const val ACTION_FIND_MY_SCOOTER = 23

    const val ACTION_MAINTENANCE = 32

    const val ACTION_CONTACT_KYMCO = 149

    /**
     * Restart and error codes sit in a separate 144 to 153 range, with 150 to 152 unused and 149
     * declared above.
     */
    const val ACTION_RESTART_FOR_PERMISSION_CHANGE = 144
    const val ACTION_RESTART_FOR_MAP_CHANGE = 145
    const val ACTION_NO_STORAGE_PERMISSIONS = 146
    const val ACTION_NO_INTERNET_ACCESS = 147
    const val ACTION_MISSING_DEVICE_INFO = 148
    const val ACTION_UNHANDLED_EXCEPTION = 153


}
