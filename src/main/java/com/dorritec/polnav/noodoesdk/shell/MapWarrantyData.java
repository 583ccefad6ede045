/*
 * Carries a map's name and warranty expiry time, fixed at construction and read back through
 * getters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class MapWarrantyData {
	
	private String mapName;
	private java.sql.Timestamp expiredTime;
	
	public MapWarrantyData(String mapName, java.sql.Timestamp expiredTime) {
		this.mapName = mapName;
		this.expiredTime = expiredTime;
	}
	
	/**
	 * Get map expired time
	 * @return {@link java.sql.Timestamp}
	 */
	public java.sql.Timestamp getExpiredTime() {
		return expiredTime;
	}
	
	/**
	 * Get map name
	 * @return {@link java.lang.String}
	 */
	public String getMapName() {
		return mapName;
	}

	@Override
	public String toString() {
        String mapWarrantyDataString;
        mapWarrantyDataString = "MapWarrantyData{";
        mapWarrantyDataString += "MapName='"+this.mapName+"'";
        // Calls toString on expiredTime directly, so the expiry time must be non-null here. A null
        // map name, by contrast, prints as null through concatenation.
        mapWarrantyDataString += ", ExpiredTime="+this.expiredTime.toString();
        mapWarrantyDataString += "}";
        
        return mapWarrantyDataString;
	}
}
