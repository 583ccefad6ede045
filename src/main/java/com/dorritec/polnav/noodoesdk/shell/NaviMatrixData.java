/*
 * Bundles one snapshot of navigation state: the current street and city names, car location, raw
 * and formatted speed, the speed limit and whether it is exceeded, heading, speed camera, route
 * and off-route flags, trip and turn details, drive rules and road-type flags. The constructor
 * takes all of these values in one positional call and assigns each argument directly to its
 * field. The getters return those values unchanged, and toString flattens them into one line of
 * text. No method in this class changes a field after construction, so each snapshot holds exactly
 * what its creator passed.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class NaviMatrixData {
    private String currentStreetName;       // 當前所在街道名稱
    private String currentCityName;         // 當前所在城市名稱
    private LocationCoordinate currentCarLocation;    //當前車輛所在座標
    private boolean isExceedSpeedLimit;     // 是否超過路段速限
    private CommonValueUnitData currentStreetSpeedLimit;    // current location speed limitation
    /**
     * Held as a bare double with no unit attached, unlike the speed limit and formatted speed,
     * which carry both value and unit in CommonValueUnitData.
     */
    private double currentRealSpeed;        // current speed value
    private CommonValueUnitData currentFormatSpeedData;     // current formatted speed data
    private int carHeading;                 // current car heading
    private SpeedCameraData speedCameraData;
    private boolean isOffRoad;              // is current car location out of road segment
    private boolean hasRoute;               // is current guance has route
    private boolean isOffRoute;             // is current car location off original route

    private TripInfoData tripInfoData;      // trip information
    /**
     * The first and second upcoming turns share the type TurnInfoData, so only their position in
     * the constructor tells them apart.
     */
    private TurnInfoData nextTurnInfoData;  // next first turn information
    private NextTurnCrossInfoData nextTurnCrossInfoData; // cross number info for the next first turn
    private TurnInfoData nextNextTurnInfoData; // second turn information

    private CountryDriveRuleData countryDriveRuleData;

    private boolean isLocationFixed;       // 當前所在定位是否已經確定
    private boolean isDrMode;              // 當前是否為 DR mode
    private boolean isOnHighway;            // 是否還在 highway 裡
    private boolean isOnRoundabout;         // 是否還在 roundabout 裡。
    private boolean isOnMotorClosedStreet;        // 是否在高動車專用道
    /**
     * This is an int, unlike currentRealSpeed, so it holds whole numbers only; this class carries
     * and prints it but uses it in no logic.
     */
    private int solvinoSpeed;

    /**
     * Takes all 23 values in a fixed order that differs from the getter order below. Several
     * neighbouring arguments share a type: isOffRoad, hasRoute and isOffRoute; the two
     * CommonValueUnitData speeds; the two TurnInfoData turns; and the five trailing flags.
     * Swapping any of these still compiles but mixes up the values. Nothing is checked, so null
     * references are stored as null and come back as null from the getters.
     */
    public NaviMatrixData(String currentStreetName, String currentCityName, LocationCoordinate currentCarLocation, boolean isExceedSpeedLimit, CommonValueUnitData currentStreetSpeedLimit, double currentRealSpeed, CommonValueUnitData currentFormatSpeedData, int carHeading, SpeedCameraData speedCameraData, boolean isOffRoad, boolean hasRoute, boolean isOffRoute, TripInfoData tripInfoData, TurnInfoData nextTurnInfoData, NextTurnCrossInfoData nextTurnCrossInfoData, TurnInfoData nextNextTurnInfoData, CountryDriveRuleData countryDriveRuleData, boolean isLocationFixed, boolean isDrMode, boolean isOnHighway, boolean isOnRoundabout, boolean isOnMotorClosedStreet, int solvinoSpeed) {
        this.currentStreetName = currentStreetName;
        this.currentCityName = currentCityName;
        this.currentCarLocation = currentCarLocation;
        this.isExceedSpeedLimit = isExceedSpeedLimit;
        this.currentStreetSpeedLimit = currentStreetSpeedLimit;
        this.currentRealSpeed = currentRealSpeed;
        this.currentFormatSpeedData = currentFormatSpeedData;
        this.carHeading = carHeading;
        this.speedCameraData = speedCameraData;
        this.isOffRoad = isOffRoad;
        this.hasRoute = hasRoute;
        this.isOffRoute = isOffRoute;
        this.tripInfoData = tripInfoData;
        this.nextTurnInfoData = nextTurnInfoData;
        this.nextTurnCrossInfoData = nextTurnCrossInfoData;
        this.nextNextTurnInfoData = nextNextTurnInfoData;
        this.countryDriveRuleData = countryDriveRuleData;
        this.isLocationFixed = isLocationFixed;
        this.isDrMode = isDrMode;
        this.isOnHighway = isOnHighway;
        this.isOnRoundabout = isOnRoundabout;
        this.isOnMotorClosedStreet = isOnMotorClosedStreet;
        this.solvinoSpeed = solvinoSpeed;
    }

    /**
     * These six flags use a capitalised Is prefix. The off-road and off-route flags are read
     * through getIsOffRoad and getIsOffRoute, and the route flag through hasRoute, so callers must
     * use each name exactly as written.
     */
    public boolean IsDrMode () { return isDrMode; }
    public boolean IsExceedSpeedLimit () { return isExceedSpeedLimit; }
    public boolean IsLocationFixed () { return isLocationFixed; }
    public boolean IsOnHighway () { return isOnHighway; }
    public boolean IsOnMotorClosedStreet () { return isOnMotorClosedStreet; }
    public boolean IsOnRoundabout () { return isOnRoundabout; }

    public int getCarHeading() {
        return carHeading;
    }
    public CountryDriveRuleData getCountryDriveRuleData () { return countryDriveRuleData; }
    public LocationCoordinate getCurrentCarLocation() {
        return currentCarLocation;
    }
    public String getCurrentCityName() {
        return currentCityName;
    }
    public CommonValueUnitData getCurrentFormatSpeedData() {
        return currentFormatSpeedData;
    }
    /**
     * Returns the raw number without a unit; getCurrentFormatSpeedData returns the formatted
     * counterpart.
     */
    public double getCurrentRealSpeed() {
        return currentRealSpeed;
    }
    public String getCurrentStreetName() {
        return currentStreetName;
    }
    public CommonValueUnitData getCurrentStreetSpeedLimit() {
        return currentStreetSpeedLimit;
    }
    public boolean getIsOffRoad() {
        return isOffRoad;
    }
    public boolean getIsOffRoute() {
        return isOffRoute;
    }
    public TurnInfoData getNextNextTurnInfoData() {
        return nextNextTurnInfoData;
    }
    public NextTurnCrossInfoData getNextTurnCrossInfoData() { return nextTurnCrossInfoData; }
    public TurnInfoData getNextTurnInfoData () {
        return nextTurnInfoData;
    }
    public int getSolvinoSpeed() { return solvinoSpeed; }
    public SpeedCameraData getSpeedCameraData() {
        return speedCameraData;
    }
    public TripInfoData getTripInfoData() {
        return tripInfoData;
    }
    /**
     * Named like the field itself, with no get or is prefix.
     */
    public boolean hasRoute() {
        return hasRoute;
    }

    /**
     * Null object fields print as an empty string. The exception is currentCarLocation, which is
     * concatenated directly and so prints as "null". The labels currentCarLoacation and
     * SolvinoSpeed are spelled differently from their fields, so anything matching this text must
     * use them as written.
     */
    @Override
    public String toString() {
        // currentStreetName and currentCityName are also concatenated directly, so a null name
        // prints as 'null' inside its quotes. Among the nested objects, only the speed limit is
        // wrapped in quotes. For a snapshot with null names, a null location, a null speed limit,
        // 0.0 speed and every flag false, the text starts NaviMatrixData{currentStreetName='null',
        // currentCityName='null', currentCarLoacation=null, isExceedSpeedLimit=false,
        // currentStreetSpeedLimit='', currentRealSpeed=0.0.
        return "NaviMatrixData{" +
                "currentStreetName='" + currentStreetName + '\'' +
                ", currentCityName='" + currentCityName + '\'' +
                ", currentCarLoacation=" + currentCarLocation +
                ", isExceedSpeedLimit=" + isExceedSpeedLimit +
                ", currentStreetSpeedLimit='" + (currentStreetSpeedLimit == null ? "" : currentStreetSpeedLimit.toString()) + '\'' +
                ", currentRealSpeed=" + currentRealSpeed +
                ", currentFormatSpeedData=" + (currentFormatSpeedData == null ? "" : currentFormatSpeedData.toString()) +
                ", carHeading=" + carHeading +
                ", speedCameraData=" + (speedCameraData == null ? "" : speedCameraData.toString()) +
                ", isOffRoad=" + isOffRoad +
                ", hasRoute=" + hasRoute +
                ", isOffRoute=" + isOffRoute +
                ", tripInfoData=" + (tripInfoData == null ? "" : tripInfoData.toString()) +
                ", nextTurnInfoData=" + (nextTurnInfoData == null ? "" : nextTurnInfoData.toString()) +
                ", nextTurnCrossInfoData=" + (nextTurnCrossInfoData == null ? "" : nextTurnCrossInfoData.toString()) +
                ", nextNextTurnInfoData=" + (nextNextTurnInfoData == null ? "" : nextNextTurnInfoData.toString()) +
                ", countryDriveRuleData=" + (countryDriveRuleData == null ? "" : countryDriveRuleData.toString()) +
                ", isLocationFixed=" + isLocationFixed +
                ", isDrMode=" + isDrMode +
                ", isOnHighway=" + isOnHighway +
                ", isOnRoundabout=" + isOnRoundabout +
                ", isOnMotorClosedStreet=" + isOnMotorClosedStreet +
                ", SolvinoSpeed=" + solvinoSpeed +
                '}';
    }
}
