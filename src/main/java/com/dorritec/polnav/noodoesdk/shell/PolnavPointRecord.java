/*
 * Describes one found location, tagged by one of the ten RECORD_TYPE_* codes, 0 to 9. The
 * constructor stores its eleven arguments as given, the getters return them, and toString lists
 * them all. The fields and their constructor order match the first eleven of PolnavPoiData, except
 * that distance is held as a float.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class PolnavPointRecord {
    /**
     * The codes run from 0 to 9 without gaps. getType returns one of them only if the creator
     * passed one, because the constructor does not check the value.
     */
    public static final int RECORD_TYPE_POI = 0;
    public static final int RECORD_TYPE_CITY_CENTER = 1;
    public static final int RECORD_TYPE_STREET_CENTER = 2;
    public static final int RECORD_TYPE_INTERSECTION_ROAD = 3;
    public static final int RECORD_TYPE_HOUSE_ADDRESS = 4;
    public static final int RECORD_TYPE_COORDINATE = 5;
    public static final int RECORD_TYPE_GPS_PHOTO = 6;
    public static final int RECORD_TYPE_FAVORITE = 7;
    public static final int RECORD_TYPE_GEO = 8;
    public static final int RECORD_TYPE_MY_HOME = 9;

    private int type;               // record type, one of the RECORD_TYPE_* values
    private String name;
    private LocationCoordinate shownLocation;
    private LocationCoordinate routedLocation;
    private String countryName;
    private String countryLocalName;
    private String cityName;
    private String phoneNum;
    /**
     * A float, so fractional distances are kept, unlike the int distance of PolnavPoiData.
     */
    private float distance;             // distance from the reference location
    private CommonValueUnitData formatDistanceData;      // the display distance for the current unit set
    private float directionToCarHead;   // direction to car heading

    /**
     * Nothing is validated: any int type, null strings and null coordinates are stored unchanged.
     * shownLocation and routedLocation are adjacent and share a type, so swapping them compiles
     * silently.
     */
    public PolnavPointRecord (int type, String name, LocationCoordinate shownLocation, LocationCoordinate routedLocation, String countryName, String countryLocalName, String cityName, String phoneNum, float distance, CommonValueUnitData formatDistanceData, float directionToCarHead) {
        this.type= type;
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
    }

    public String getCityName () {
        return this.cityName;
    }

    public String getCountryLocalName () {
        return this.countryLocalName;
    }

    public String getCountryName () {
        return this.countryName;
    }

    public float getDirectionToCarHead () {
        return this.directionToCarHead;
    }

    public float getDistance () {
        return this.distance;
    }

    public CommonValueUnitData getFormatDistanceData () {
        return this.formatDistanceData;
    }

    public String getName () {
        return this.name;
    }

    public String getPhoneNum () {
        return this.phoneNum;
    }

    public LocationCoordinate getRoutedLocation () {
        return this.routedLocation;
    }

    public LocationCoordinate getShownLocation () {
        return this.shownLocation;
    }

    /**
     * Returns the raw int; for a house-address record this is 4, the value of
     * RECORD_TYPE_HOUSE_ADDRESS.
     */
    public int getType () {
        return this.type;
    }

    @Override
    public String toString() {
        // type prints as its number, for example type=4 for a house address. distance prints as a
        // float, so 120 appears as distance=120.0. Null strings print as 'null' inside their
        // quotes.
        return "PolnavPointRecord{" +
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
