/*
 * Reads single fields out of a database DataSnapshot by scanning its direct children for a fixed
 * key and converting the value by its runtime type. Each reader falls back to a default (false, 0,
 * an empty map or null) when the key is missing or holds an unexpected type. The two list readers
 * accept the value either as an array or as a keyed object, and flatten the object to its values.
 */
package com.solvino.sunray.model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.model.data.Waypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InjectUtils {
    /**
     * Stops at the first isShareLocation child; a non-Boolean value there yields false instead of
     * searching further.
     */
    public static boolean getIsShareLocation(DataSnapshot dataSnapshot) {
        Iterator ite = dataSnapshot.getChildren().iterator();

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();
            if (tmp.getKey().equals("isShareLocation")) {
                if (tmp.getValue() instanceof Boolean) {
                    return (Boolean) tmp.getValue();
                }
                break;
            }
        }
        return false;
    }

    public static long getBirthday(DataSnapshot dataSnapshot) {
        // Zero is also the result for a missing key or a non-Long value, so a stored birthday of 0
        // cannot be told apart from none.
        long value = 0;
        Iterator ite = dataSnapshot.getChildren().iterator();

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();
            if (tmp.getKey().equals("birthday")) {

                if (tmp.getValue() instanceof Long) {
                    value = (Long) tmp.getValue();
                } else if (tmp.getValue() instanceof String) {
                    // String values are not parsed; 0 is returned.
                }
                break;
            }
        }
        return value;
    }

    public static Map<String, Long> getLike(DataSnapshot dataSnapshot) {
        Iterator ite = dataSnapshot.getChildren().iterator();

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();

            if (tmp.getKey().equals("like")) {
                HashMap<String, Long> value = new HashMap<>();
                Iterator ite2 = tmp.getChildren().iterator();
                while (ite2.hasNext()) {
                    DataSnapshot tmp2 = (DataSnapshot) ite2.next();
                    String key = tmp2.getKey();

                    if (tmp2.getValue() instanceof Long) {
                        value.put(key, (Long) tmp2.getValue());
                    } else if (tmp2.getValue() instanceof Boolean) {
                        // Booleans are folded into counts, true to 1 and false to 0, so {a: true,
                        // b: 3} yields {a=1, b=3}; values of other types are dropped.
                        value.put(key, (Boolean) tmp2.getValue()? 1L: 0L);
                    }
                }
                // Returns on the first like child, even one with no children.
                return value;
            }
        }
        // An empty map rather than null when there is no like child.
        return new HashMap<>();
    }

    public static long getCreatedAtTime(DataSnapshot dataSnapshot) {
        Iterator ite = dataSnapshot.getChildren().iterator();

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();
            // There is no break here, so a non-Long createdAt lets the scan run to the end and
            // yields 0.
            if (tmp.getKey().equals("createdAt")) {

                if (tmp.getValue() instanceof Long) {
                    return (Long) tmp.getValue();
                }
            }
        }
        return 0;
    }

    public static boolean getIsPublic(DataSnapshot dataSnapshot) {
        Iterator ite = dataSnapshot.getChildren().iterator();

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();
            // Same rule as getIsShareLocation: the first isPublic child decides, and a non-Boolean
            // gives false.
            if (tmp.getKey().equals("isPublic")) {
                if (tmp.getValue() instanceof Boolean) {
                    return (Boolean) tmp.getValue();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the key is missing or the value has neither shape.
     */
    public static List<Location> getCustomPOIs(DataSnapshot dataSnapshot) {
        Iterator ite = dataSnapshot.getChildren().iterator();

        List<Location> value = null;

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();

            if (tmp.getKey().equals(Creation.CUSTOM_POIS)) {
                // An array-shaped value is read straight into the list; an object arriving as a
                // HashMap is read as a map, and only its values are kept, in the map's iteration
                // order.
                if (tmp.getValue() instanceof List) {
                    return tmp.getValue(new GenericTypeIndicator<List<Location>>() {});
                } else if (tmp.getValue() instanceof HashMap) {
                    HashMap<String, Location> tmpMap = tmp.getValue(new GenericTypeIndicator<HashMap<String, Location>>() {});
                    if (tmpMap != null) {
                        value = new ArrayList<>(tmpMap.values());
                    }
                }
            }
        }

        return value;
    }

    /**
     * Same two-shape handling as getCustomPOIs, keyed by Creation.WAYPOINTS, with null when
     * nothing matches.
     */
    public static List<Waypoint> getWaypoints(DataSnapshot dataSnapshot) {
        Iterator ite = dataSnapshot.getChildren().iterator();

        List<Waypoint> value = null;

        while (ite.hasNext()) {
            DataSnapshot tmp = (DataSnapshot) ite.next();

            if (tmp.getKey().equals(Creation.WAYPOINTS)) {
                if (tmp.getValue() instanceof List) {
                    return tmp.getValue(new GenericTypeIndicator<List<Waypoint>>() {});
                } else if (tmp.getValue() instanceof HashMap) {
                    HashMap<String, Waypoint> tmpMap = tmp.getValue(new GenericTypeIndicator<HashMap<String, Waypoint>>() {});
                    if (tmpMap != null) {
                        value = new ArrayList<>(tmpMap.values());
                    }
                }
            }
        }

        return value;
    }
}
