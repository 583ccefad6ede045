/*
 * Contract for a list of Location entries, which is read and replaced as one list.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.data.Location;

import java.util.List;

public interface HasLocationsProperty {

    public List<Location> getLocations();

    public void setLocations(final List<Location> locations);
}
