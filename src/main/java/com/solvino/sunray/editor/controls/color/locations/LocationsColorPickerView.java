/*
 * Lets the locations color presenter update the picker, the selected display type and the per-type
 * color grid.
 */
package com.solvino.sunray.editor.controls.color.locations;

import com.solvino.sunray.editor.controls.ControlView;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;

import java.util.List;

/**
 * The interface for LocationsColor pick control view.
 */
public interface  LocationsColorPickerView extends ControlView {
  void setPickerColor(int colorInt);
  /**
   * changeUI true also moves the picker wheel, not just its center color and text.
   */
  void setPickerColor(int colorInt, boolean changeUI);
  void setSelectedDisplayType(LocationsWidget.PoiType selectedDisplayType);
  void showDisplayColors(List<LocationsWidget.PoiType> displayTypes, List<Integer> displayColors);
  void updateDisplayColor(int index, int myColor);
}
