package com.dorritec.polnav.noodoesdk.shell;

/**
 * A pair of integer coordinates with no setters. The constructor takes longitude first, then
 * latitude.
 */
public class LocationCoordinate {
	
	private int longitude;
	private int latitude;
	
	public LocationCoordinate(int longitude, int latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Get latitude coordinate
	 * @return {@link java.lang.Integer}
	 */
	public int getLatitude() {
		return latitude;
	}

	/**
	 * Get longitude coordinate
	 * @return {@link java.lang.Integer}
	 */
	public int getLongitude() {
		return longitude;
	}

}
