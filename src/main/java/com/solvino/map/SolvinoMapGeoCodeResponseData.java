/*
 * Plain holder of map, country, local country, city and street names for one answer; the no-arg
 * form leaves all five null.
 */
package com.solvino.map;

public class SolvinoMapGeoCodeResponseData {
    private String mapName;
    private String countryName;
    private String countryLocalName;
    private String cityName;
    private String streetName;

    /**
     * mapName comes last here even though it is the first field, so callers passing by position
     * give it fifth: country, local name, city, street, map.
     */
    public SolvinoMapGeoCodeResponseData(String countryName,
                                        String countryLocalName, String cityName, String streetName,
                                        String mapName) {
        this.countryName = countryName;
        this.countryLocalName = countryLocalName;
        this.cityName = cityName;
        this.streetName = streetName;
        this.mapName = mapName;
    }

    /**
     * Every field starts null, so each getter needs a null check before its value is shown.
     */
    public SolvinoMapGeoCodeResponseData() {
        this.mapName = null;
        this.countryName = null;
        this.countryLocalName = null;
        this.cityName = null;
        this.streetName = null;
    }

	/* GETTER SETTERS */

    public String getCountryName() {
        // Country and local country are separate strings, and neither is derived from the other.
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

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

}
