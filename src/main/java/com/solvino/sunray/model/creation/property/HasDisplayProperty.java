/*
 * Contract for holding a list of LocationsWidget display items, which is read and replaced as a
 * whole list.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.discovery.LocationsWidget;

import java.util.List;

public interface HasDisplayProperty {

    public List<LocationsWidget.DisplayItem> getDisplays();

    public void setDisplays(final List<LocationsWidget.DisplayItem> displays);
}
