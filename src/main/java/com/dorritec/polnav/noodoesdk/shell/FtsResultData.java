package com.dorritec.polnav.noodoesdk.shell;

import android.graphics.Bitmap;

/**
 * One search result: type, names, two coordinates, distance, direction, phone number and icon.
 */
public class FtsResultData {
	
	/**
	 * Allowed values for type; the constructor does not check that type is one of them.
	 */
	public static final int FTS_TYPE_UNKNOWN = -1;
	public static final int FTS_TYPE_POI = 0;
	public static final int FTS_TYPE_STREET = 1;
	public static final int FTS_TYPE_ADDRESSPOINT = 2;
	
	private int type;
	private String name;
	private String countryName;
	private String countryLocalName;
	private String cityName;
	private LocationCoordinate shownLocation;
	private LocationCoordinate routedLocation;
	private int distance;
	private CommonValueUnitData formatDistanceData;
	private float directionToCarHead;
	private String poiPhoneNum;
	private Bitmap poiIcon;
	
	/**
	 * All twelve values are stored as passed without checks, and any object argument may be null.
	 */
	public FtsResultData(int type,
		    String name,
		    String countryName,
		    String countryLocalName,
		    String cityName,
		    LocationCoordinate shownLocation,
		    LocationCoordinate routedLocation,
		    int distance,
		    CommonValueUnitData formatDistance,
		    float directionToCarHead,
		    String poiPhoneNum,
		    Bitmap poiIcon) {
		this.type = type;
		this.name = name;
		this.countryName = countryName;
		this.countryLocalName = countryLocalName;
		this.cityName = cityName;
		this.shownLocation = shownLocation;
		this.routedLocation = routedLocation;
		// The raw int distance and its formatted value/unit strings are kept side by side and are
		// not checked against each other.
		this.distance = distance;
		this.formatDistanceData = formatDistance;
		this.directionToCarHead = directionToCarHead;
		this.poiPhoneNum = poiPhoneNum;
		this.poiIcon = poiIcon;
	}
	
	/**
	 * Get the city name of the search result
	 * @return {@link java.lang.String}
	 */
	public String getCityName() {
		return cityName;
	}
	
	/**
	 * Get the local name of the country of the search result
	 * @return {@link java.lang.String}
	 */
	public String getCountryLocalName() {
		return countryLocalName;
	}
	
	/**
	 * Get the country name of the search result
	 * @return {@link java.lang.String}
	 */
	public String getCountryName() {
		return countryName;
	}
	
	/**
	 * Get the direction of the search result relative to the car head
	 * @return {@link java.lang.Float}
	 */
	public float getDirectionToCarHead() {
		return directionToCarHead;
	}
	
	/**
	 * Get the distance of the search result
	 * @return {@link java.lang.Integer}
	 */
	public int getDistance() {
		return distance;
	}
	
	/**
	 * Get the formatted distance of the search result
	 * @return {@link com.dorritec.polnav.noodoesdk.shell.CommonValueUnitData}
	 */
	public CommonValueUnitData getFormatDistanceData() {
		return formatDistanceData;
	}
	
	/**
	 * Get the name of the search result
	 * @return {@link java.lang.String}
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Get the icon of the search result type
	 * @return {@link android.graphics.Bitmap}
	 */
	public Bitmap getPoiIcon() {
		return poiIcon;
	}
	
	/**
	 * Get the phone number of the search POI result
	 * @return {@link java.lang.String}
	 */
	public String getPoiPhoneNum() {
		return poiPhoneNum;
	}
	
	/**
	 * Get the routed location of the search result
	 * @return {@link com.dorritec.polnav.noodoesdk.shell.LocationCoordinate}
	 */
	public LocationCoordinate getRoutedLocation() {
		return routedLocation;
	}
	
	/**
	 * Get the shown location of the search result
	 * @return {@link com.dorritec.polnav.noodoesdk.shell.LocationCoordinate}
	 */
	public LocationCoordinate getShownLocation() {
		return shownLocation;
	}
	
	/**
	 * Get the type of the search result
	 * @return {@link java.lang.Integer}
	 * @see com.dorritec.polnav.noodoesdk.shell.FtsResultData#FTS_TYPE_ADDRESSPOINT
	 * @see com.dorritec.polnav.noodoesdk.shell.FtsResultData#FTS_TYPE_POI
	 * @see com.dorritec.polnav.noodoesdk.shell.FtsResultData#FTS_TYPE_STREET
	 * @see com.dorritec.polnav.noodoesdk.shell.FtsResultData#FTS_TYPE_UNKNOWN
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * poiIcon is left out. The locations print as Object.toString because LocationCoordinate has
	 * no toString override.
	 */
	@Override
	public String toString() {
        String validInstalledMapInfoDataString;
        validInstalledMapInfoDataString = "FtsResultData{";
        validInstalledMapInfoDataString += "type="+this.type;
        validInstalledMapInfoDataString += ", name='"+this.name+"'";
        validInstalledMapInfoDataString += ", countryName='"+this.countryName+"'";
        validInstalledMapInfoDataString += ", countryLocalName='"+this.countryLocalName+"'";
        validInstalledMapInfoDataString += ", cityName='"+this.cityName+"'";
        validInstalledMapInfoDataString += ", shownLocation="+this.shownLocation;
        validInstalledMapInfoDataString += ", routedLocation="+this.routedLocation;
        validInstalledMapInfoDataString += ", distance="+this.distance;
        validInstalledMapInfoDataString += ", formatDistanceData="+this.formatDistanceData;
        validInstalledMapInfoDataString += ", directionToCarHead="+this.directionToCarHead;
        validInstalledMapInfoDataString += ", poiPhoneNum='"+this.poiPhoneNum+"'";
        validInstalledMapInfoDataString += "}";
        
        return validInstalledMapInfoDataString;
	}
	
}
