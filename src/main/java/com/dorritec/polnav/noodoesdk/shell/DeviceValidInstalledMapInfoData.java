/*
 * Carries a map's name, build time and code, set once in the constructor and only read afterwards.
 * toString formats all three for logging.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class DeviceValidInstalledMapInfoData {
	
    private String MapName;
    /**
     * Kept as a java.sql.Timestamp, so it carries nanosecond precision and prints in the JDBC
     * timestamp format.
     */
    private java.sql.Timestamp BuildTime;
    private String MapCode;
    
    public DeviceValidInstalledMapInfoData(String mapName, java.sql.Timestamp buildTime, String mapCode) {
    	this.MapName = mapName;
    	this.BuildTime = buildTime;
    	this.MapCode = mapCode;
	}

	/**
	 * Get map build time
	 * @return {@link java.sql.Timestamp}
	 */
	public java.sql.Timestamp getBuildTime() {
		return BuildTime;
	}

	/**
	 * Get map code
	 * @return {@link java.lang.String}
	 */
	public String getMapCode() {
		return MapCode;
	}

	/**
	 * Get map name
	 * @return {@link java.lang.String}
	 */
	public String getMapName() {
		return MapName;
	}

	@Override
	public String toString() {
        String validInstalledMapInfoDataString;
        validInstalledMapInfoDataString = "DeviceValidInstalledMapInfoData{";
        validInstalledMapInfoDataString += "MapName='"+this.MapName+"'";
        // The build time is appended unquoted through string concatenation, so a null one prints
        // as null instead of throwing.
        validInstalledMapInfoDataString += ", BuildTime="+this.BuildTime;
        validInstalledMapInfoDataString += ", MapCode='"+this.MapCode+"'";
        validInstalledMapInfoDataString += "}";
        
        return validInstalledMapInfoDataString;
	}
}
