/*
 * Holds a latitude and longitude pair for Jackson mapping, ignoring any unknown properties in the
 * input.
 */
package com.solvino.sunray.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoLocationWrapper {

    public double latitude;

    public double longitude;

    public GeoLocationWrapper() {
        // No-arg constructor for deserialization
    }

    public GeoLocationWrapper(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
