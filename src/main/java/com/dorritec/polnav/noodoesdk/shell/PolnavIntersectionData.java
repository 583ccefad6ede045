/*
 * Holds an intersection's name, its city and its coordinate, all set once by the constructor and
 * read back through getters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class PolnavIntersectionData {
    private String name;
    private String cityName;
    private LocationCoordinate location;

    public PolnavIntersectionData (String name, String cityName, LocationCoordinate location) {
        this.name = name;
        this.cityName = cityName;
        this.location = location;
    }

    public String getCityName() {
        return cityName;
    }
    public LocationCoordinate getLocation() {
        return location;
    }
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // A null name or city prints as 'null' inside the quotes, and location prints through
        // LocationCoordinate's own toString.
        return "PolnavIntersectionData{" +
                "name='" + name + '\'' +
                ", cityName='" + cityName + '\'' +
                ", location=" + location +
                '}';
    }
}
