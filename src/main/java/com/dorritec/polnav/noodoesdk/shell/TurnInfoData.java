package com.dorritec.polnav.noodoesdk.shell;

/**
 * One turn on the planned route: its signature, distance, names, symbol, time and place.
 */
public class TurnInfoData {
    private String signature;                        // identifies the turn within the route
    private double realDistanceValue;                // distance to the turn, as the planner gave it
    private CommonValueUnitData formatDistanceData;  // distance to the turn, formatted with its unit
    private boolean isTowards;                       // the turn has a name
    private String streetName;                       // name of the turn
    private String cityName;                         // road the turn leads onto
    private String turnSymbolFileName;               // "turnlist_<name>" symbol resource name
    private long arriveTotalSeconds;                 // seconds until the turn, never negative
    private LocationCoordinate location;             // centre of the turn
    private int roundaboutExitNum;                   // exit number on a roundabout

    public TurnInfoData(String signature, double realDistanceValue, CommonValueUnitData formatDistanceData, boolean isTowards, String streetName, String cityName, String turnSymbolFileName, long arriveTotalSeconds, LocationCoordinate location, int roundaboutExitNum) {
        this.signature = signature;
        this.realDistanceValue = realDistanceValue;
        this.formatDistanceData = formatDistanceData;
        this.isTowards = isTowards;
        this.streetName = streetName;
        this.cityName = cityName;
        this.turnSymbolFileName = turnSymbolFileName;
        this.arriveTotalSeconds = arriveTotalSeconds;
        this.location = location;
        this.roundaboutExitNum = roundaboutExitNum;
    }

    public String getSignature() {
        return signature;
    }
    public double getRealDistanceValue() {
        return realDistanceValue;
    }
    public CommonValueUnitData getFormatDistanceData() {
        return formatDistanceData;
    }
    public boolean isTowards() {
        return isTowards;
    }
    public String getStreetName() {
        return streetName;
    }
    public String getCityName() {
        return cityName;
    }
    public String getTurnSymbolFileName() {
        return turnSymbolFileName;
    }
    public long getArriveTotalSeconds() {
        return arriveTotalSeconds;
    }
    public LocationCoordinate getLocation() {
        return location;
    }
    public int getRoundaboutExitNum() {
        return roundaboutExitNum;
    }

    @Override
    public String toString() {
        return "TurnInfoData{" +
                "signature='" + signature + '\'' +
                ", realDistanceValue=" + realDistanceValue +
                ", formatDistanceData=" + formatDistanceData +
                ", isTowards=" + isTowards +
                ", streetName='" + streetName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", turnSymbolFileName='" + turnSymbolFileName + '\'' +
                ", arriveTotalSeconds=" + arriveTotalSeconds +
                ", location=" + location +
                ", roundaboutExitNum=" + roundaboutExitNum +
                '}';
    }
}
