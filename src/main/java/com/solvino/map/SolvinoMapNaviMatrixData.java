/*
 * Snapshot of navigation state: car position, heading and speeds, street and city, speed limit and
 * nearest camera, route and turn details, drive rule and a set of status flags. The 23-argument
 * constructor fills every field at once, while the no-arg one starts from nulls, false and zero so
 * setters can fill it. Getter names often differ from the fields they read, and toString writes
 * the field values out as JSON through Gson.
 */
package com.solvino.map;

import android.location.Location;

import com.google.gson.Gson;

public class SolvinoMapNaviMatrixData {
    private String streetName;
    private String cityName;
    private Location position;
    /**
     * Stored as given, not computed from realSpeed and speedLimit, so keeping them consistent is
     * up to the caller.
     */
    private boolean isExceedSpeedLimit;
    private SolvinoMapCommonValueUnitData speedLimit;
    /**
     * The raw speed is a double, set apart from formatSpeedData and the int solvinoSpeed; each of
     * the three is set on its own.
     */
    private double realSpeed;
    private SolvinoMapCommonValueUnitData formatSpeedData;
    /**
     * Heading is an int, while directionToCarHead in search results is a float; no conversion
     * happens here.
     */
    private int heading;
    private SolvinoMapSpeedCameraData speedCamData;
    private boolean isOffRoad;
    private boolean hasRoute;
    private boolean isOffRoute;
    private SolvinoMapTripInfoData tripData;
    /**
     * The next turn and the turn after it share one type, so swapping them in the constructor
     * still compiles.
     */
    private SolvinoMapTurnInfoData nextTurnData;
    private SolvinoMapNextTurnCrossInfoData nextTurnCrossInfoData;
    private SolvinoMapTurnInfoData nextNextTurnData;
    /**
     * The field is named dirveRuleData; Gson uses field names as JSON keys, so renaming it changes
     * toString output.
     */
    private SolvinoMapCountryDriveRuleData dirveRuleData;

    /**
     * The status flags below default to false, and the constructor takes them after the drive
     * rule, in this order.
     */
    private boolean isLocationFixed;
    /**
     * isDrMode is kept as passed; this class gives it no meaning beyond the boolean.
     */
    private boolean isDrMode;
    private boolean isOnHighway;
    private boolean isOnRoundabout;
    private boolean isOnMotorClosedStreet;
    private int solvinoSpeed;

    /**
     * Arguments map to fields by position, and many neighbours share a type (a run of three
     * booleans, five booleans near the end, two turn data, two value-unit data), so the compiler
     * does not catch order mistakes.
     */
    public SolvinoMapNaviMatrixData(String carLocationStreetName, String carLocationCityName, Location currentPosition, boolean isExceedSpeedLimit, SolvinoMapCommonValueUnitData currentSpeedLimit, double carRealSpeed, SolvinoMapCommonValueUnitData formatSpeedData, int carHeading, SolvinoMapSpeedCameraData nearestSpeedCam, boolean isOffRoad, boolean hasRoute, boolean isOffRoute, SolvinoMapTripInfoData tripInfoData, SolvinoMapTurnInfoData nextTurnInfoData, SolvinoMapNextTurnCrossInfoData nextTurnCrossInfoData, SolvinoMapTurnInfoData nextNextTurnInfoData, SolvinoMapCountryDriveRuleData countryDriveRuleData, boolean isLocationFixed, boolean isDrMode, boolean isOnHighway, boolean isOnRoundabout, boolean isOnMotorClosedStreet, int solvinoSpeed) {
        this.streetName = carLocationStreetName;
        this.cityName = carLocationCityName;
        this.position = currentPosition;
        this.isExceedSpeedLimit = isExceedSpeedLimit;
        this.speedLimit = currentSpeedLimit;
        this.realSpeed = carRealSpeed;
        this.formatSpeedData = formatSpeedData;
        this.heading = carHeading;
        // nearestSpeedCam is stored as speedCamData; only that one camera object is kept.
        this.speedCamData = nearestSpeedCam;
        this.isOffRoad = isOffRoad;
        this.hasRoute = hasRoute;
        this.isOffRoute = isOffRoute;
        this.tripData = tripInfoData;
        this.nextTurnData = nextTurnInfoData;
        this.nextTurnCrossInfoData = nextTurnCrossInfoData;
        this.nextNextTurnData = nextNextTurnInfoData;
        this.dirveRuleData = countryDriveRuleData;

        this.isLocationFixed = isLocationFixed;
        this.isDrMode = isDrMode;
        this.isOnHighway = isOnHighway;
        this.isOnRoundabout = isOnRoundabout;
        this.isOnMotorClosedStreet = isOnMotorClosedStreet;
        this.solvinoSpeed = solvinoSpeed;
    }

    /**
     * A fresh instance reports no route, not off route and no location fix, and its nested objects
     * are null rather than empty.
     */
    public SolvinoMapNaviMatrixData() {
        this.streetName = null;
        this.cityName = null;
        this.position = null;
        this.isExceedSpeedLimit = false;
        this.speedLimit = null;
        this.realSpeed = 0;
        this.formatSpeedData = null;
        this.heading = 0;
        this.speedCamData = null;
        this.isOffRoad = false;
        this.hasRoute = false;
        this.isOffRoute = false;
        this.tripData = null;
        this.nextTurnData = null;
        this.nextTurnCrossInfoData = null;
        this.nextNextTurnData = null;
        this.dirveRuleData = null;

        this.isLocationFixed = false;
        this.isDrMode = false;
        this.isOnHighway = false;
        this.isOnRoundabout = false;
        this.isOnMotorClosedStreet = false;
        this.solvinoSpeed = 0;
    }

	/*GETTER SETTERS*/

    public String getCurrentStreetName() {
        return streetName;
    }

    public void setCurrentStreetName(String streetName) {
        this.streetName = streetName;
    }

    /**
     * City and street come from separate arguments and can each be null on their own.
     */
    public String getCurrentCityName() {
        return cityName;
    }

    public void setCurrentCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Accessor names differ from the fields: this reads position, getCarHeading reads heading and
     * getSpeedCameraData reads speedCamData.
     */
    public Location getCurrentCarLocation() {
        return position;
    }

    public void setCurrentCarLocation(Location position) {
        this.position = position;
    }

    public boolean isExceedSpeedLimit() {
        return isExceedSpeedLimit;
    }

    public void setExceedSpeedLimit(boolean isExceedSpeedLimit) {
        this.isExceedSpeedLimit = isExceedSpeedLimit;
    }

    /**
     * The speed limit is a value-unit object and is null on a default instance.
     */
    public SolvinoMapCommonValueUnitData getCurrentStreetSpeedLimit() {
        return speedLimit;
    }

    public void setCurrentStreetSpeedLimit(
            SolvinoMapCommonValueUnitData speedLimit) {
        this.speedLimit = speedLimit;
    }

    public double getCurrentRealSpeed() {
        return realSpeed;
    }

    public void setCurrentRealSpeed(double realSpeed) {
        this.realSpeed = realSpeed;
    }

    public SolvinoMapCommonValueUnitData getCurrentFormatSpeedData() {
        return formatSpeedData;
    }

    public void setCurrentFormatSpeedData(SolvinoMapCommonValueUnitData formatSpeedData) {
        this.formatSpeedData = formatSpeedData;
    }

    public int getCarHeading() {
        return heading;
    }

    public void setCarHeading(int carHeading) {
        this.heading = carHeading;
    }

    public SolvinoMapSpeedCameraData getSpeedCameraData() {
        return speedCamData;
    }

    public void setSpeedCameraData(SolvinoMapSpeedCameraData nearestSpeedCam) {
        this.speedCamData = nearestSpeedCam;
    }

    public boolean isOffRoad() {
        return isOffRoad;
    }

    public void setOffRoad(boolean isOffRoad) {
        this.isOffRoad = isOffRoad;
    }

    /**
     * hasRoute and isOffRoute are separate flags; nothing here stops isOffRoute from being true
     * while hasRoute is false.
     */
    public boolean hasRoute() {
        return hasRoute;
    }

    public void setHasRoute(boolean hasRoute) {
        this.hasRoute = hasRoute;
    }

    public boolean isOffRoute() {
        return isOffRoute;
    }

    public void setOffRoute(boolean isOffRoute) {
        this.isOffRoute = isOffRoute;
    }

    public SolvinoMapTripInfoData getTripInfoData() {
        return tripData;
    }

    public void setTripInfoData(SolvinoMapTripInfoData tripInfoData) {
        this.tripData = tripInfoData;
    }

    public SolvinoMapTurnInfoData getNextTurnInfoData() {
        return nextTurnData;
    }

    public void setNextTurnInfoData(SolvinoMapTurnInfoData nextTurnInfoData) {
        this.nextTurnData = nextTurnInfoData;
    }

    public SolvinoMapNextTurnCrossInfoData getNextTurnCrossInfoData() {
        return nextTurnCrossInfoData;
    }

    public void setNextTurnCrossInfoData(SolvinoMapNextTurnCrossInfoData nextTurnCrossInfoData) {
        this.nextTurnCrossInfoData = nextTurnCrossInfoData;
    }

    public SolvinoMapTurnInfoData getNextNextTurnInfoData() {
        return nextNextTurnData;
    }

    public void setNextNextTurnInfoData(SolvinoMapTurnInfoData nextNextTurnInfoData) {
        this.nextNextTurnData = nextNextTurnInfoData;
    }

    /**
     * Returns the nested drive rule holder by reference, so setters called on it change this
     * snapshot too.
     */
    public SolvinoMapCountryDriveRuleData getCountryDriveRuleData() {
        return dirveRuleData;
    }

    public void setCountryDriveRuleData(SolvinoMapCountryDriveRuleData countryDriveRuleData) {
        this.dirveRuleData = countryDriveRuleData;
    }

    public boolean isLocationFixed() {
        return isLocationFixed;
    }

    public void setLocationFixed(boolean isLocationFixed) {
        this.isLocationFixed = isLocationFixed;
    }

    public boolean isDrMode() {
        return isDrMode;
    }

    public void setDrMode(boolean isDrMode) {
        this.isDrMode = isDrMode;
    }

    public boolean isOnHighway() {
        return isOnHighway;
    }

    public void setOnHighway(boolean isOnHighway) {
        this.isOnHighway = isOnHighway;
    }

    public boolean isOnRoundabout() {
        return isOnRoundabout;
    }

    public void setOnRoundabout(boolean isOnRoundabout) {
        this.isOnRoundabout = isOnRoundabout;
    }

    public boolean isOnMotorClosedStreet() {
        return isOnMotorClosedStreet;
    }

    public void setOnMotorClosedStreet(boolean isOnMotorClosedStreet) {
        this.isOnMotorClosedStreet = isOnMotorClosedStreet;
    }

    /**
     * Returns the stored int as it was set; it is not converted from realSpeed.
     */
    public int getSolvinoSpeed() {
        return solvinoSpeed;
    }

    public void setSolvinoSpeed(int solvinoSpeed) {
        this.solvinoSpeed = solvinoSpeed;
    }

    /**
     * Serializes every field by reflection, nested objects included, using a new Gson on each
     * call; Gson's default settings leave out null fields.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
