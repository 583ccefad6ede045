/*
 * Maps turn symbol names to integer ids through the static symbolMap. It also resolves loose
 * names, such as ones prefixed with "turnlist_" or lacking a far/near suffix, to a concrete entry.
 * An instance holds only the resolved name: setTurnSymbol chooses it and getTurnSymbolId looks its
 * id back up. The static helpers search the same map by prefix or exact value.
 * waypointOrDestinationIndex turns a symbol file name into a 1-based waypoint number or the
 * destination code that RoutingResult uses. Ids above 100 are status codes, and only 103 also has
 * a map entry.
 */
package com.solvino.map.model;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 轉向圖示
 */

public class AnnotationTurnSymbol {


    /**
     * Returned by waypointOrDestinationIndex when a name is neither a waypoint nor a destination.
     */
    public static final int SYMBOL_NOT_FOUND = -1;
    /**
     * Equal to the symbolMap key of the bare WAYPOINT name; getSymbolId returns it when no
     * suffixed match exists.
     */
    public static final int SYMBOL_WAYPOINT = 58;
    public static final int SYMBOL_DESTINATION = 66;
    /**
     * Equal to the key of STRAIGHT_FAR; getSymbolId falls back to it when a far image is requested
     * and nothing matches.
     */
    public static final int SYMBOL_STRAIGHT_FAR = 34;
    /**
     * Waypoint numbers returned by waypointOrDestinationIndex. RoutingResult reads them as 1-based
     * positions in its street list.
     */
    private static final int SYMBOL_WAYPOINT_1 = 1;
    private static final int SYMBOL_WAYPOINT_2 = 2;
    private static final int SYMBOL_WAYPOINT_3 = 3;
    private static final int SYMBOL_WAYPOINT_4 = 4;
    private static final int SYMBOL_WAYPOINT_5 = 5;
    private static final int SYMBOL_WAYPOINT_6 = 6;
    private static final int SYMBOL_WAYPOINT_7 = 7;

    public static final int REROUTE = 101;
    public static final int ROUTE_FAIL = 102;
    /**
     * The only status code that is also in symbolMap, where it maps to UNKNOWN, so unresolved
     * names and failed reverse lookups share this id.
     */
    public static final int UNKNOWN_SYMBOL = 103;
    public static final int NAVIGATION_ENDED = 104;
    public static final int SYMBOL_LOADING = 105;
    public static final int DESTINATION_ARRIVED = 106;
    public static final int ON_PROHIBITION_ROAD = 108;

    public static String getWaypointName(int n) {
        // For n = 3 this gives "turnlist_waypoint3", which setTurnSymbol strips back to
        // "waypoint3".
        return "turnlist_" + WAYPOINT + n;
    }

    /**
     * 使用完全比對
     */
    public static int getSymbolId(String id, boolean useFarImg) {
        // The candidates are the keys of all names that start with id, visited in HashMap
        // iteration order.
        ArrayList<Integer> tIds = findKeyByValueStartWith(id);
        for(Integer sId : tIds) {
            String s = symbolMap.get(sId);
            // A suffixed match wins: ("left", true) finds "left_far" and returns 21, while
            // ("left", false) returns 22.
            if (s.equals(id + "_" + (useFarImg ? "far" : "near"))) {
                return sId;
            } else if (!useFarImg && s.equals(id)) {
                // 如果使用較近的圖示，且找不到near的圖示時，就用傳入的圖示
                return sId;
            }
        }

        // When a far image is requested, "waypoint" never reaches the loop's exact-name branch, so
        // it is caught here and gets 58.
        if (id.equals(WAYPOINT)) {
            return SYMBOL_WAYPOINT;
        }
        // Every other case falls back. ("toll_booth", true) has no "_far" entry and yields 34;
        // ("foo", false) has no candidates and yields 103.
        return useFarImg ? SYMBOL_STRAIGHT_FAR : UNKNOWN_SYMBOL;

    }

    public static final String BOARDFERRY = "boardferry";
    public static final String DESTINATION_FAR = "destination_far";
    public static final String DESTINATION_NEAR = "destination_near";
    public static final String ENTERBRIDGE = "enterbridge";
    public static final String ENTERFERRY_LEFT = "enterferry_left";
    public static final String ENTERFERRY_RIGHT = "enterferry_right";
    public static final String ENTERFREEWAY_LEFT = "enterfreeway_left";
    public static final String ENTERFREEWAY_RIGHT = "enterfreeway_right";
    public static final String ENTERTUNNEL = "entertunnel";

    public static final String EXITFERRY_LEFT = "exitferry_left";
    public static final String EXITFERRY_RIGHT = "exitferry_right";
    public static final String EXITFREEWAY_LEFT = "exitfreeway_left";
    public static final String EXITFREEWAY_RIGHT = "exitfreeway_right"; // 离开高速 右
    public static final String HARD_LEFT_FAR = "hard_left_far";
    public static final String HARD_LEFT_NEAR = "hard_left_near";
    public static final String HARD_RIGHT_FAR = "hard_right_far";
    public static final String HARD_RIGHT_NEAR = "hard_right_near";
    public static final String KEEP_LEFT_FAR = "keep_left_far";
    public static final String KEEP_LEFT_NEAR = "keep_left_near";
    public static final String KEEP_RIGHT_FAR = "keep_right_far";
    public static final String KEEP_RIGHT_NEAR = "keep_right_near";
    public static final String LEFT_FAR = "left_far";
    public static final String LEFT_NEAR = "left_near";
    public static final String RIGHT_FAR = "right_far";
    public static final String RIGHT_NEAR = "right_near";
    public static final String ROUNDABOUT = "roundabout";
    public static final String ROUNDABOUT_LEFT = "roundabout_left";
    public static final String ROUNDABOUT_RIGHT = "roundabout_right";
    public static final String SLIGHT_LEFT_FAR = "slight_left_far";
    public static final String SLIGHT_LEFT_NEAR = "slight_left_near";
    public static final String SLIGHT_RIGHT_FAR = "slight_right_far";
    public static final String SLIGHT_RIGHT_NEAR = "slight_right_near";
    public static final String STARTPOINT_FAR = "startpoint_far";
    public static final String STARTPOINT_NEAR = "startpoint_near";
    public static final String STRAIGHT_FAR = "straight_far";
    public static final String STRAIGHT_NEAR = "straight_near";
    public static final String TAKERAMP_LEFT = "takeramp_left";
    public static final String TAKERAMP_RIGHT = "takeramp_right";
    public static final String TOLL_BOOTH = "toll_booth";
    public static final String UNDERGROUND_PASSAGE = "underground_passage";
    public static final String UTURN_LEFT_FAR = "uturn_left_far";
    public static final String UTURN_LEFT_NEAR = "uturn_left_near";
    public static final String UTURN_RIGHT_FAR = "uturn_right_far";
    public static final String UTURN_RIGHT_NEAR = "uturn_right_near";

    public static final String WAYPOINT1_FAR = "waypoint1_far";
    public static final String WAYPOINT1_NEAR = "waypoint1_near";
    public static final String WAYPOINT2_FAR = "waypoint2_far";
    public static final String WAYPOINT2_NEAR = "waypoint2_near";

    public static final String WAYPOINT3_FAR = "waypoint3_far";
    public static final String WAYPOINT3_NEAR = "waypoint3_near";
    public static final String WAYPOINT4_FAR = "waypoint4_far";
    public static final String WAYPOINT4_NEAR = "waypoint4_near";
    public static final String WAYPOINT5_FAR = "waypoint5_far";
    public static final String WAYPOINT5_NEAR = "waypoint5_near";
    public static final String WAYPOINT6_FAR = "waypoint6_far";
    public static final String WAYPOINT6_NEAR = "waypoint6_near";
    public static final String WAYPOINT7_FAR = "waypoint7_far";
    public static final String WAYPOINT7_NEAR = "waypoint7_near";

    public static final String WAYPOINT = "waypoint";

    public static final String ENTER_ROUNDABOUT = "enter_roundabout";
    public static final String OUT_ROUNDABOUT = "out_roundabout";
    public static final String RESTAREA = "restarea";
    public static final String SLOW = "slow";

    public static final String UNKNOWN = "unknown";

    /**
     * Substrings that setTurnSymbol accepts when a candidate does not equal the name exactly.
     */
    private static final String valFar = "far";
    private static final String valNear = "near";


    /**
     * Keys 0 to 62 plus 103, each with a distinct value. findKeyByValue relies on this to map a
     * name back to a single id.
     */
    private static HashMap<Integer, String> symbolMap = new HashMap<Integer, String>() {{
        put(UNKNOWN_SYMBOL, UNKNOWN);
        put(0, BOARDFERRY);
        put(1, DESTINATION_FAR);
        put(2, DESTINATION_NEAR);
        put(3, ENTERBRIDGE);
        put(4, ENTERFERRY_LEFT);
        put(5, ENTERFERRY_RIGHT);
        put(6, ENTERFREEWAY_LEFT);
        put(7, ENTERFREEWAY_RIGHT);
        put(8, ENTERTUNNEL);

        put(9, EXITFERRY_LEFT);
        put(10, EXITFERRY_RIGHT);
        put(11, EXITFREEWAY_LEFT);
        put(12, EXITFREEWAY_RIGHT);
        put(13, HARD_LEFT_FAR);
        put(14, HARD_LEFT_NEAR);
        put(15, HARD_RIGHT_FAR);
        put(16, HARD_RIGHT_NEAR);
        put(17, KEEP_LEFT_FAR);
        put(18, KEEP_LEFT_NEAR);
        put(19, KEEP_RIGHT_FAR);
        put(20, KEEP_RIGHT_NEAR);
        put(21, LEFT_FAR);
        put(22, LEFT_NEAR);
        put(23, RIGHT_FAR);
        put(24, RIGHT_NEAR);
        put(25, ROUNDABOUT);

        put(26, ROUNDABOUT_LEFT);
        put(27, ROUNDABOUT_RIGHT);
        put(28, SLIGHT_LEFT_FAR);
        put(29, SLIGHT_LEFT_NEAR);
        put(30, SLIGHT_RIGHT_FAR);
        put(31, SLIGHT_RIGHT_NEAR);
        put(32, STARTPOINT_FAR);
        put(33, STARTPOINT_NEAR);
        put(34, STRAIGHT_FAR);
        put(35, STRAIGHT_NEAR);
        put(36, TAKERAMP_LEFT);

        put(37, TAKERAMP_RIGHT);
        put(38, TOLL_BOOTH);
        put(39, UNDERGROUND_PASSAGE);
        put(40, UTURN_LEFT_FAR);
        put(41, UTURN_LEFT_NEAR);
        put(42, UTURN_RIGHT_FAR);
        put(43, UTURN_RIGHT_NEAR);
        put(44, WAYPOINT1_FAR);
        put(45, WAYPOINT1_NEAR);

        put(46, WAYPOINT2_FAR);
        put(47, WAYPOINT2_NEAR);
        put(48, WAYPOINT3_FAR);
        put(49, WAYPOINT3_NEAR);
        put(50, WAYPOINT4_FAR);
        put(51, WAYPOINT4_NEAR);
        put(52, WAYPOINT5_FAR);
        put(53, WAYPOINT5_NEAR);
        put(54, WAYPOINT6_FAR);
        put(55, WAYPOINT6_NEAR);
        put(56, WAYPOINT7_FAR);
        put(57, WAYPOINT7_NEAR);
        put(58, WAYPOINT);

        put(59, ENTER_ROUNDABOUT);
        put(60, OUT_ROUNDABOUT);
        put(61, RESTAREA);
        put(62, SLOW);

    }};

    /**
     * turnSymbol
     */

    private String symbolStr;
    private int id;

    public AnnotationTurnSymbol() {

    }

    /**
     * 直接設定symbol值
     */
    public void setTurnSymbol(String s, boolean useFarImg) {

        // 比對前先忽略'turnlist_'前綴
        String symbolName = s;
        // s must be non-null. Only a leading "turnlist_" is removed, so "turnlist_left_far" is
        // compared as "left_far".
        if (s.startsWith("turnlist_")) {
            symbolName = s.substring("turnlist_".length(), s.length());
        }

        ArrayList<Integer> tIds = findKeyByValueStartWith(symbolName);
        // The loop returns on the first candidate, in map iteration order, that either equals the
        // name or contains the far/near word for useFarImg. For example, "turnlist_left" with
        // useFarImg true ends on "left_far".
        for(Integer sId : tIds) {

            //直接找到相同的圖
            if (symbolMap.get(sId).equals(symbolName)) {
                symbolStr = symbolMap.get(sId);
                return;
            } else {
                //沒有相同的 找相似的圖
                if(symbolMap.get(sId).contains(useFarImg ? valFar : valNear)) {
                    symbolStr = symbolMap.get(sId);
                    return;
                }
            }
        }
        Timber.e("Symbol not found: " + s);
        // Names with no usable candidate, such as "foo", are logged and resolve to "unknown",
        // whose id is 103.
        symbolStr = symbolMap.get(UNKNOWN_SYMBOL);
    }


    public String getTurnSymbolStr() {
        return symbolStr;
    }

    public HashMap<Integer, String> getSymbolList() {
        // Returns the static map itself, so a caller that changes it changes lookups for every
        // instance and every static helper.
        return symbolMap;
    }

    public int getTurnSymbolId() {
        // Before any setTurnSymbol call symbolStr is null, which matches no entry, so this yields
        // 103.
        return findKeyByValue(this.symbolStr);
    }

    //利用value找key
    private static ArrayList<Integer> findKeyByValueStartWith(String value){
        // Every name starts with the empty string, so an empty value returns all keys.
        ArrayList<Integer> out = new ArrayList<>();

        for (Map.Entry<Integer, String> entry : symbolMap.entrySet()) {
            if (entry.getValue().startsWith(value)) {
                out.add(entry.getKey());
            }
        }
        return out;
    }

    /**
     * 檢查按照現在的turnSymbolStr 是否有near/far的圖片
     * @param turnStr 去除near/far結尾後的turnSymbolStr
     * @return 是否存在near/far的圖片(只要有一個就算有)
     */
    public static boolean isHasNearFar(String turnStr) {

        // For "left" this finds "left_near" and returns true. "toll_booth" and "roundabout" have
        // no suffixed entries and give false.
        for (String turnSymbolStr : symbolMap.values()) {
            if (turnSymbolStr.equals(turnStr + "_" + valNear) || turnSymbolStr.equals(turnStr + "_" + valFar) ) {
                return true;
            }
        }
        return false;
    }

    //利用value找key
    private static int findKeyByValue(String value) {

        for (Map.Entry<Integer, String> entry : symbolMap.entrySet()) {
            if (TextUtils.equals(entry.getValue(), value)) {
                return entry.getKey();
            }
        }

        // Reached when no entry equals the value, including a null value.
        return UNKNOWN_SYMBOL;
    }

    @TurnSymbol
    public static int waypointOrDestinationIndex(String id) {
        // Names shorter than nine characters cannot hold the prefix and give SYMBOL_NOT_FOUND.
        if (id.length() < "turnlist_".length()) {
            return SYMBOL_NOT_FOUND;
        }
        // The first nine characters are dropped without checking that they spell "turnlist_". A
        // nine-character id therefore leaves an empty text, which every symbol starts with.
        String text = id.substring("turnlist_".length(), id.length());
        ArrayList<Integer> tIds = findKeyByValueStartWith(text);


        // Each branch resolves its keys by reverse lookup, so the checks follow symbolMap's names
        // rather than fixed numbers. "turnlist_waypoint3" yields candidates 48 and 49 and returns
        // 3; for "turnlist_waypoint" the candidate visited first decides.
        for (Integer sId : tIds) {
            if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT1_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT1_NEAR)) {
                return SYMBOL_WAYPOINT_1;
            } else if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT2_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT2_NEAR)) {
                return SYMBOL_WAYPOINT_2;
            } else if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT3_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT3_NEAR)) {
                return SYMBOL_WAYPOINT_3;
            } else if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT4_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT4_NEAR)) {
                return SYMBOL_WAYPOINT_4;
            } else if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT5_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT5_NEAR)) {
                return SYMBOL_WAYPOINT_5;
            } else if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT6_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT6_NEAR)) {
                return SYMBOL_WAYPOINT_6;
            } else if (sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT7_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT7_NEAR)) {
                return SYMBOL_WAYPOINT_7;
            } else if(sId.intValue() == AnnotationTurnSymbol.findKeyByValue(DESTINATION_FAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(DESTINATION_NEAR) || sId.intValue() == AnnotationTurnSymbol.findKeyByValue(WAYPOINT)) {
                // Destination names and the bare "waypoint" all report SYMBOL_DESTINATION; for
                // example, "turnlist_destination" matches through candidate 1 or 2.
                return SYMBOL_DESTINATION;
            }
        }

        // Reached when no candidate is a waypoint or destination, for example "turnlist_left",
        // whose candidates are 21 and 22.
        return SYMBOL_NOT_FOUND;
    }

    /**
     * SOURCE retention means the compiler discards the annotation; it only marks methods that
     * return these int codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TurnSymbol {
    }
}
