/*
 * Keeps the active navigation route and its trip statistics in the private nav_prefs
 * SharedPreferences and announces route changes on an Otto Bus. saveDestinationsInfo labels the
 * waypoints and adds a Start entry unless the first waypoint is the start. It then stores the list
 * as Gson JSON with the routing id and posts a RouteEvent with state 0; cancelRoute clears the
 * route and posts state -1. setArriveAt and the remaining-route queries together trim the stored
 * list to what is left to drive. All writes go through one long-lived editor committed with apply.
 */
package com.solvino.sunray.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvino.navigation.data.LocationLabel;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.squareup.otto.Bus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NavigationInfoLoader {
    private static final String PREFS_NAME = "nav_prefs";
    private static final String ARRIVED_INDEX = "arrived_index";
    private static final String START_ODO = "start_odo";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor mEditor;

    private static final String ROUTING_ID = "routing_id";

    private static final String LAST_ROUTE_ID = "last_route_id";
    private static final String START_LOG = "start_log";

    private static final String ROUTING_POINTS = "routing_points";
    private static final String MAX_SPEED = "max_speed";
    private static final String IMAGE_PREPARING_FINISHED = "image_preparing_finished";
    private static final String FIRST_POINT_AS_START = "first_point_as_start";
    private static final String KEY_ON_DURATION = "keyon_duration";

    private Bus eventBus;

    public NavigationInfoLoader(Context context, Bus eventBus) {
        sharedPreferences = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
        this.eventBus = eventBus;
    }

    public void saveDestinationsInfo(String routingId, List<LocationLabel> routingInfo, BTNavApiHandler.NavStartUIType navStartUIType) {
        int size = routingInfo.size();
        // Labels are rewritten in place on the caller's objects; with three points the keys become
        // index 0, index 1 and destination.
        for (int i = 0; i < routingInfo.size(); i++) {
            LocationLabel label = routingInfo.get(i);
            if (i == size - 1) {
                label.setLocationKey("destination");
            } else {
                label.setLocationKey("index " + i);
            }
        }

        boolean firstPointAsStart = sharedPreferences.getBoolean(FIRST_POINT_AS_START, false);
        // For a single-point route the stored first-point-as-start flag is turned off and
        // persisted, so the Start entry below is added.
        if (routingInfo.size() == 1 && firstPointAsStart) {
            firstPointAsStart = false;
            setFirstWayPointAsStart(firstPointAsStart);
        }

        if (!firstPointAsStart) {
            LocationLabel locationLabel = new LocationLabel("Start", null);
            // Inserts into the caller's list, so the list passed in must be mutable. The stored
            // list then begins with a Start label whose location is null.
            routingInfo.add(0, locationLabel);
        }

        // save label list
        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<LocationLabel>>() {
        }.getType();
        //Gson will skip serialize the field with null value, we have to handle null value when get
        reset();

        // reset has just staged clearing of the arrival index and the trip statistics. The single
        // apply below commits those changes together with the new id and points.
        String jsonString = gson.toJson(routingInfo, type);

        mEditor.putString(ROUTING_ID, routingId);
        mEditor.putString(ROUTING_POINTS, jsonString);

        mEditor.apply();

        RouteEvent routeEvent = new RouteEvent();
        routeEvent.state = 0;
        routeEvent.navStartUIType = navStartUIType;
        eventBus.post(routeEvent);
        Timber.d("post event " + routeEvent + " " + eventBus.toString());
    }

    public void saveDestinationsInfo(String routingId, List<LocationLabel> routingInfo) {
        saveDestinationsInfo(routingId, routingInfo, BTNavApiHandler.NavStartUIType.GENERAL);
    }

    /**
     * Only stages edits on the shared editor and does not apply them; putString with null removes
     * the key. After the next apply the route, start time, odometer, maximum speed and duration
     * are gone, and the arrival index reads 0.
     */
    private void reset() {
        mEditor.putString(ROUTING_ID, null);
        mEditor.putString(ROUTING_POINTS, null);
        mEditor.putInt(ARRIVED_INDEX, 0);
        mEditor.remove(START_LOG);
        mEditor.remove(START_ODO);
        mEditor.remove(MAX_SPEED);
        mEditor.remove(KEY_ON_DURATION);
    }

    // TODO: need to move to other thread?
    public void cancelRoute(String id){
        cancelRoute(id, true);
    }

    public void cancelRoute(String id, boolean notify) {
        String routingId = sharedPreferences.getString(ROUTING_ID, null);
        if (routingId != null) {
            // A null id cancels whatever route is stored, while a non-null id cancels only a
            // matching route. The cancelled id is kept as the last route id.
            if (id == null || routingId.equals(id)) {
                mEditor.putString(LAST_ROUTE_ID, routingId);
                mEditor.putString(ROUTING_POINTS, null);
                reset();
                mEditor.apply();
            }
        }

        // The -1 event is posted whenever notify is true, even when no route was stored or the id
        // did not match.
        if(notify) {
            RouteEvent routeEvent = new RouteEvent();
            routeEvent.state = -1;
            eventBus.post(routeEvent);
        }
    }

    public String getRoutingId() {
        return sharedPreferences.getString(ROUTING_ID, null);
    }

    public String getLastRoutingId() {
        return sharedPreferences.getString(LAST_ROUTE_ID, null);
    }

    public List<LocationLabel> getAllLocationsInfo() {
        List<LocationLabel> labelList = null;
        String jsonString = sharedPreferences.getString(ROUTING_POINTS, null);
        if (jsonString != null) {
            Type type = new TypeToken<ArrayList<LocationLabel>>() {
            }.getType();
            Gson gson = new Gson();
            labelList = gson.fromJson(jsonString, type);
        }
        return labelList;
    }

    public List<LocationLabel> getRemainRoutingInfo() {
        // In demo mode a fixed Start and End pair is returned and nothing stored is read.
        if(FlavorConfig.INSTANCE.isDemoMode()) {
            List<LocationLabel> list = new ArrayList<>();
            list.add(new LocationLabel("Start", new Location("Start")));
            list.add(new LocationLabel("End", new Location("End")));
            return list;
        }

        List<LocationLabel> locationLabelList = getAllLocationsInfo();
        if (locationLabelList == null)
            return null;

        int arrivedPoint = sharedPreferences.getInt(ARRIVED_INDEX, 0);
        int end = locationLabelList.size();

        // When the first waypoint is the start, the stored list has no added Start entry, so the
        // remaining points begin at the arrival index itself.
        if (sharedPreferences.getBoolean(FIRST_POINT_AS_START, false)) {
            return new ArrayList<>(locationLabelList.subList(arrivedPoint, end));
        }

        // Otherwise index 0 of the stored list is the added Start, so points up to and including
        // the arrival index are dropped and a fresh Start is put in front. Example: stored Start,
        // index 0, index 1, destination with arrival index 1 gives Start, index 1, destination.
        // Arrival index 3 gives only Start.
        if (arrivedPoint >= 0 && arrivedPoint < end) {
            List<LocationLabel> partList = new ArrayList<>(locationLabelList.subList(++arrivedPoint, end));
            LocationLabel label = new LocationLabel("Start", null);
            partList.add(0, label);
            return partList;
        }

        return new ArrayList<>(locationLabelList);
    }

    // return the arrived index of location point.
    public int getArriveAtPoint() {
        return sharedPreferences.getInt(ARRIVED_INDEX, 0);
    }

    public void setArriveAt(int index) {
        mEditor.putInt(ARRIVED_INDEX, index);
        mEditor.apply();
    }

    public long getStartTime() {
        return sharedPreferences.getLong(START_LOG, 0);
    }

    public boolean hasStartLog() {
        return getStartTime() > 0;
    }

    public void addStartLog(long time, int odo) {
        mEditor.putLong(START_LOG, time);
        mEditor.putInt(START_ODO, odo);
        mEditor.apply();
    }

    /**
     * Adds to the running total, so passing 300 to a stored 1200 stores 1500; reset removes the
     * total.
     */
    public void addDuration(long time) {
        long t = sharedPreferences.getLong(KEY_ON_DURATION, 0);
        mEditor.putLong(KEY_ON_DURATION, t + time);
        mEditor.apply();
    }

    public long getDuration() {
        return sharedPreferences.getLong(KEY_ON_DURATION, 0);
    }

    /**
     * A value stored under START_ODO with another type makes getInt throw ClassCastException,
     * which is mapped to 0.
     */
    public int getStartODO() {
        try {
            return sharedPreferences.getInt(START_ODO, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public boolean routingAvailable() {
        if(FlavorConfig.INSTANCE.isDemoMode()) {
            return RouteInfoSource.routingAvailable();
        } else {
            boolean availble = false;

            String id = sharedPreferences.getString(ROUTING_ID, null);
            Timber.d("routing id is null");
            if (id != null) {
                List<LocationLabel> info = getRemainRoutingInfo();
                if (info != null && !info.isEmpty()) {
                    availble = true;
                }
            }

            // When no usable route remains, reset stages the route data for removal; the removal
            // takes effect with the next apply from any method.
            if (!availble) {
                reset();
            }

            return availble;
        }
    }

    public void setFirstWayPointAsStart(boolean firstWayPointAsStart){
        mEditor.putBoolean(FIRST_POINT_AS_START, firstWayPointAsStart);
        mEditor.apply();
    }

    public boolean isFirstWayPointAsStart(){
        return sharedPreferences.getBoolean(FIRST_POINT_AS_START, false);
    }

    public boolean isImagePreparingFinished(){
        return sharedPreferences.getBoolean(IMAGE_PREPARING_FINISHED, false);
    }

    public void setImagePreparingFinished(boolean finish){
        mEditor.putBoolean(IMAGE_PREPARING_FINISHED, finish);
        mEditor.apply();
    }

    /**
     * Keeps the highest speed seen: with 80 stored, 60 leaves it unchanged and 95 replaces it.
     * Because the default is 0, negative speeds are never written.
     */
    public void setMaxSpeed(int speed){
        int temp = sharedPreferences.getInt(MAX_SPEED, 0);
        if(speed  > temp ){
            mEditor.putInt(MAX_SPEED, speed);
            mEditor.apply();
        }
    }

    public int getMaxSpeed(){
        return sharedPreferences.getInt(MAX_SPEED,0);
    }
}
