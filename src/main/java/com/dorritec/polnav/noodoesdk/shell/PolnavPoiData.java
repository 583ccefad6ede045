/*
 * Describes one point of interest: its type, name, two coordinates, country names, city and phone
 * number, its distance both as a raw int and formatted with a unit, its direction relative to the
 * car heading, and an icon Bitmap. The constructor stores all twelve values as given, and the
 * getters return them unchanged. toString prints every field except the icon. The first eleven
 * fields match PolnavPointRecord, except that distance here is an int rather than a float.
 */
package com.dorritec.polnav.noodoesdk.shell;

import android.graphics.Bitmap;

public class PolnavPoiData {
    private int type;                   // POI type
    private String name;
    /**
     * shownLocation and routedLocation share one type and sit side by side in the constructor, so
     * swapping the two arguments compiles silently.
     */
    private LocationCoordinate shownLocation;
    private LocationCoordinate routedLocation;
    private String countryName;
    private String countryLocalName;
    private String cityName;
    private String phoneNum;
    private int distance;               // distance from the reference location
    private CommonValueUnitData formatDistanceData;          // the display distance for the current unit set
    private float directionToCarHead;   // direction to car heading
    /**
     * Holds the very Bitmap reference passed in, not a copy, so later changes to that Bitmap show
     * through getIcon.
     */
    private Bitmap icon;

    public PolnavPoiData(int type, String name, LocationCoordinate shownLocation, LocationCoordinate routedLocation, String countryName, String countryLocalName, String cityName, String phoneNum, int distance, CommonValueUnitData formatDistanceData, float directionToCarHead, Bitmap icon) {
        this.type = type;
        this.name = name;
        this.shownLocation = shownLocation;
        this.routedLocation = routedLocation;
        this.countryName = countryName;
        this.countryLocalName = countryLocalName;
        this.cityName = cityName;
        this.phoneNum = phoneNum;
        this.distance = distance;
        this.formatDistanceData = formatDistanceData;
        this.directionToCarHead = directionToCarHead;
        this.icon = icon;
    }

    public String getCityName() {
        return cityName;
    }
    public String getCountryLocalName() {
        return countryLocalName;
    }
    public String getCountryName() {
        return countryName;
    }
    public float getDirectionToCarHead() {
        return directionToCarHead;
    }
    public int getDistance() {
        return distance;
    }
    public CommonValueUnitData getFormatDistanceData() {
        return formatDistanceData;
    }
    public Bitmap getIcon () {
        return icon;
    }
    public String getName() {
        return name;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public LocationCoordinate getRoutedLocation() {
        return routedLocation;
    }
    public LocationCoordinate getShownLocation() {
        return shownLocation;
    }
    public int getType() {
        return type;
    }

    /**
     * The icon is left out of this text. A null formatDistanceData or location prints as null, and
     * a null string prints as 'null' inside its quotes. A distance of 120 prints as distance=120,
     * with no unit.
     */
    @Override
    public String toString() {
        return "PolnavPoiData{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", shownLocation=" + shownLocation +
                ", routedLocation=" + routedLocation +
                ", countryName='" + countryName + '\'' +
                ", countryLocalName='" + countryLocalName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", distance=" + distance +
                ", formatDistanceData=" + formatDistanceData +
                ", directionToCarHead=" + directionToCarHead +
                '}';
    }
}
