/*
 * Holds one search result: its kind as one of the TYPE_ codes, a name, country and city names, two
 * locations, a raw and a formatted distance, a direction value, and a POI phone number and icon.
 * The full constructor sets every field by position, while the no-arg one starts with
 * TYPE_UNKNOWN, nulls and zeros so setters can fill the rest. getAddress and getLocation build a
 * display string and pick a location from the stored fields instead of keeping values of their
 * own.
 */
package com.solvino.map;

import android.graphics.Bitmap;
import android.location.Location;

public class SolvinoMapFtsResultData {


    /**
     * Result kinds stored in type; TYPE_UNKNOWN is the value the no-arg constructor sets.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_POI = 0;
    public static final int TYPE_STREET = 1;
    public static final int TYPE_ADDRESSPOINT = 2;

    private int type;
    private String name;
    private String countryName;
    private String countryLocalName;
    private String cityName;
    /**
     * Two separate locations are kept, and getLocation returns routedLocation, not this one.
     */
    private Location shownLocation;
    private Location routedLocation;
    private int distance;
    /**
     * Formatted counterpart of distance; nothing here keeps the two in step.
     */
    private SolvinoMapCommonValueUnitData formatDistanceData;
    private float directionToCarHead;
    private String poiPhoneNum;
    private Bitmap poiIcon;

    /**
     * Takes twelve arguments by position, several of the same type, so swapping two String or
     * Location arguments still compiles.
     */
    public SolvinoMapFtsResultData(int type, String name, String countryName, String countryLocalName, String cityName, Location shownLocation,
                                  Location routedLocation, int distance, SolvinoMapCommonValueUnitData formatDistanceData, float directionToCarHead, String poiPhoneNum, Bitmap poiIcon) {
        this.type = type;
        this.name = name;
        this.countryName = countryName;
        this.countryLocalName = countryLocalName;
        this.cityName = cityName;
        this.shownLocation = shownLocation;
        this.routedLocation = routedLocation;
        this.distance = distance;
        this.formatDistanceData = formatDistanceData;
        this.directionToCarHead = directionToCarHead;
        this.poiPhoneNum = poiPhoneNum;
        this.poiIcon = poiIcon;
    }

    /**
     * Distance and direction start at 0, the same values a real result at zero distance would
     * carry.
     */
    public SolvinoMapFtsResultData() {
        this.type = SolvinoMapFtsResultData.TYPE_UNKNOWN;
        this.name = null;
        this.countryName = null;
        this.countryLocalName = null;
        this.cityName = null;
        this.shownLocation = null;
        this.routedLocation = null;
        this.distance = 0;
        this.formatDistanceData = null;
        this.directionToCarHead = 0.0f;
        this.poiPhoneNum = null;
        this.poiIcon = null;
    }

	/* GETTERS & SETTERS */

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryLocalName() {
        return countryLocalName;
    }

    public void setCountryLocalName(String countryLocalName) {
        this.countryLocalName = countryLocalName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Location getShownLocation() {
        return shownLocation;
    }

    public void setShownLocation(Location shownLocation) {
        this.shownLocation = shownLocation;
    }

    public Location getRoutedLocation() {
        return routedLocation;
    }


    public void setRoutedLocation(Location routedLocation) {
        this.routedLocation = routedLocation;
    }


    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public SolvinoMapCommonValueUnitData getFormatDistanceData() {
        return formatDistanceData;
    }

    public void setFormatDistanceData(SolvinoMapCommonValueUnitData formatDistanceData) {
        this.formatDistanceData = formatDistanceData;
    }

    public float getDirectionToCarHead() {
        return directionToCarHead;
    }

    public void setDirectionToCarHead(float directionToCarHead) {
        this.directionToCarHead = directionToCarHead;
    }

    public String getPoiPhoneNum() {
        return poiPhoneNum;
    }

    public void setPoiPhoneNum(String poiPhoneNum) {
        this.poiPhoneNum = poiPhoneNum;
    }

    public Bitmap getPoiIcon() {
        return poiIcon;
    }

    public void setPoiIcon(Bitmap poiIcon) {
        this.poiIcon = poiIcon;
    }

    /**
     * Joins name and city and ignores the country. Name Main St with city Lyon gives Main St,
     * Lyon; name alone gives Main St; city alone gives Lyon; neither gives null.
     */
    public String getAddress() {
        if (name != null) {
            // Only null is checked, so an empty cityName still adds a trailing comma and space.
            return name + (cityName != null ? ", " + cityName : "");
        } else if (cityName != null) {
            return cityName;
        } else {
            return null;
        }
    }

    /**
     * Returns routedLocation, so it is null whenever that field is, even if shownLocation is set.
     */
    public Location getLocation() {
        return routedLocation;
    }

}
