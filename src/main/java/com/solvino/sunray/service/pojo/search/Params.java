/*
 * Groups request and response key names for search calls, together with two enums that map their
 * constants to the lowercase strings sent as values. Nothing here holds state.
 */
package com.solvino.sunray.service.pojo.search;

import java.util.Arrays;
import java.util.List;

public class Params {
    public static final String KEY_REQUEST_LNG = "lng";
    public static final String KEY_REQUEST_LAT = "lat";
    public static final String KEY_REQUEST_SIZE = "size";
    public static final String KEY_REQUEST_LOCALE = "locale";
    public static final String KEY_REQUEST_TYPE = "type";
    public static final String KEY_REQUEST_WAYPOINT_MAPS = "waypointMaps";
    public static final String KEY_REQUEST_DISTANCE = "distance";

    public static final String KEY_REQUEST_CREATION_TYPE = "creationType";
    public static final String KEY_REQUEST_FROM = "from";
    public static final String KEY_REQUEST_SOURCE = "source";
    public static final String KEY_REQUEST_KEYWORD = "keyword";

    public static final String KEY_RESULT = "result";
    public static final String KEY_RESULT_ITEMS = "items";

    public static final String KEY_RESULT_ITEM_ID = "id";
    /**
     * This has the same string as KEY_REQUEST_TYPE; the two names only separate request use from
     * response use.
     */
    public static final String KEY_RESULT_ITEM_TYPE = "type";

    /**
     * getTypeString returns the string sent on the wire, so Popular gives popular. Trip appears
     * both here and in RequestCreationType with the same string trip, so the string alone does not
     * tell the two apart.
     */
    public enum RequestType {
        Creation("creation"), Feed("feed"), Popular("popular"), Trip("trip"), Group("group"), User("user"), Journey("journey");
        private String typeString;

        public String getTypeString() {
            return typeString;
        }

        private RequestType(String type) {
            this.typeString = type;

        }
    }

    public static final String STRING_OK = "OK";

    public enum RequestCreationType {
        ClockDigital("clockdigital"), ClockAnalog("clockanalog"), SpeedMeterDigital("speedmeterdigital"), SpeedMeterAnalog("speedmeteranalog"),
        Weather("weather"), AroundMe("aroundme"), Radar("radar"), Navigation("navigation"), Trip("trip");

        /**
         * Holds six of the nine constants, leaving out Radar, Navigation and Trip. Arrays.asList
         * gives a fixed-size list, so add or remove throws UnsupportedOperationException, while
         * set can still replace entries in this shared static list.
         */
        public static final List<RequestCreationType> CREATION_TYPES_V15 = Arrays.asList(ClockDigital, ClockAnalog, SpeedMeterDigital, SpeedMeterAnalog, Weather, AroundMe);

        private String code;

        public String code() {
            return code;
        }

        private RequestCreationType(String code) {
            this.code = code;
        }
    }
}
