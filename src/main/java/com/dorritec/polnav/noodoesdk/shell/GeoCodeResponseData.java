package com.dorritec.polnav.noodoesdk.shell;

/**
 * Five place names for one location, country through map, stored as given.
 */
public class GeoCodeResponseData {
	
	private String countryName;
    private String countryLocalName;
    private String cityName;
    private String streetName;
    private String mapName;
    
    /**
     * Parameter order is country, local name, city, street, map. All five are Strings, so swapped
     * arguments still compile.
     */
    public GeoCodeResponseData(String countryName, String countryLocalName, String cityName, String streetName, String mapName) {
    	this.countryName = countryName;
    	this.countryLocalName = countryLocalName;
    	this.cityName = cityName;
    	this.streetName = streetName;
    	this.mapName = mapName;
	}

	/**
	 * Get location city name
	 * @return {@link java.lang.String}
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * Get location country local name
	 * @return {@link java.lang.String}
	 */
	public String getCountryLocalName() {
		return countryLocalName;
	}

	/**
	 * Get location country name
	 * @return {@link java.lang.String}
	 */
	public String getCountryName() {
		return countryName;
	}

	/**
	 * Get location map name
	 * @return {@link java.lang.String}
	 */
	public String getMapName() {
		return mapName;
	}

	/**
	 * Get location street name
	 * @return {@link java.lang.String}
	 */
	public String getStreetName() {
		return streetName;
	}
	
	@Override
	public String toString() {
        String geoCodeResDataString;
        geoCodeResDataString = "GeoCodeResponseData{";
        geoCodeResDataString += "countryName='"+this.countryName+"'";
        geoCodeResDataString += ", countryLocalName='"+this.countryLocalName+"'";
        geoCodeResDataString += ", cityName='"+this.cityName+"'";
        geoCodeResDataString += ", streetName='"+this.streetName+"'";
        // Each name prints quoted; null prints as 'null'.
        geoCodeResDataString += ", mapName='"+this.mapName+"'";
        geoCodeResDataString += "}";
        
        return geoCodeResDataString;
	}
}
