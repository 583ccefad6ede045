/*
 * Keeps the color being edited for one point-of-interest type and syncs it between the widget and
 * the picker view. Display colors are kept in a fixed order of nine types, which the view's grid
 * uses as positions, so an index from the view maps straight to a type. Picker changes are written
 * to the widget with mutePropertyChangedCallback set, so onPropertyChanged refreshes the swatch
 * without pushing the color back into the picker. Saved state holds the per-type color list and
 * the selected type, and restoring writes those colors back to the widget.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presenter for the Sunray Locations color control.
 */
public class LocationsColorPickerPresenter extends ControlPresenter<LocationsColorPickerView> implements ControlPresenterBinder {
    private static final String STATE_DISPLAY_COLORS = "state_display_colors";
    private static final String STATE_DISPLAY_TYPE = "state_display_type";

    /**
     * While set, a property change does not reset the picker color.
     */
    boolean mutePropertyChangedCallback;

    /**
     * Starts at HOME, which is index 3 in listDisplayType.
     */
    private LocationsWidget.PoiType poiType = LocationsWidget.PoiType.HOME;


    /**
     * This order is the position order of the grid and of every color list this class builds or
     * reads.
     */
    private ArrayList<LocationsWidget.PoiType> listDisplayType = new ArrayList<LocationsWidget.PoiType>(Arrays.asList(
            LocationsWidget.PoiType.KYMCO_STATION,
            LocationsWidget.PoiType.CONVENIENCE_STORE,
            LocationsWidget.PoiType.GAS_STATION,
            LocationsWidget.PoiType.HOME,
            LocationsWidget.PoiType.WORK,
            LocationsWidget.PoiType.FAVORITE,
            LocationsWidget.PoiType.LOCATION1,
            LocationsWidget.PoiType.LOCATION2,
            LocationsWidget.PoiType.LOCATION3
    ));



    public LocationsColorPickerPresenter(Context context) {
        super(context);
    }

    /**
     * Each type starts at the first preset color and takes the color of the first display whose
     * type string equals the type's toString. If only a HOME display exists, index 3 holds its
     * color and the other eight hold the first preset.
     */
    private ArrayList<Integer> getDisplayColorList() {
        ArrayList<Integer> listDisplayColor = new ArrayList<Integer>();
        List<String> presetColors = ((LocationsWidget)getWidget()).getPresetColors();
        // The preset list must not be empty, because its first entry is the fallback.
        String defaultColor = presetColors.get(0);

        for (int i = 0, size = listDisplayType.size(); i < size; i++) {
            Integer color = ColorUtils.colorStringToInt(defaultColor);
            for (LocationsWidget.DisplayItem display : ((LocationsWidget)getWidget()).getDisplays()) {
                if (listDisplayType.get(i).toString().equals(display.getType())) {
                    color =  ColorUtils.colorStringToInt(display.getColor());
                    break;
                }
            }
            listDisplayColor.add(color);
        }
        return  listDisplayColor;
    }
    private void setDisplayColor(String colorStr) {
        ((LocationsWidget)getWidget()).setDisplayColor(poiType, colorStr);
    }

    private void setDisplayColors(List<Integer> colors) {
        // Colors are matched to types by index, so the list must follow listDisplayType order and
        // be no longer than it.
        for (int i = 0, maxSize = colors.size(); i < maxSize; i++) {
            String hexStr = ColorUtils.colorIntToString(colors.get(i));
            ((LocationsWidget)getWidget()).setDisplayColor(listDisplayType.get(i), hexStr);
        }
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    public void changeColor(int colorInt) {
        // A user change is muted: the swatch still updates, but the picker is not reset to the
        // color it already shows.
        changeColor(colorInt, true);
    }

    /**
     * Save state of the current attribute to bundle.
     */
    public void saveState(Bundle bundle) {
        bundle.putIntegerArrayList(STATE_DISPLAY_COLORS, getDisplayColorList());
        bundle.putSerializable(STATE_DISPLAY_TYPE, poiType);
    }

    /**
     * Restore state of the current editing state from a bundle.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The type is restored first, because the final changeColor applies to it.
            poiType = (LocationsWidget.PoiType)savedInstanceState.getSerializable(STATE_DISPLAY_TYPE);
            ArrayList<Integer> displayColors = savedInstanceState.getIntegerArrayList(STATE_DISPLAY_COLORS);
            setDisplayColors(displayColors);
            getView().showDisplayColors(listDisplayType, displayColors);
            getView().setSelectedDisplayType(poiType);
            // mute is false here, so the picker wheel also moves to the restored type's color.
            changeColor(ColorUtils.colorStringToInt(((LocationsWidget)getWidget()).getDisplayColor(poiType)), false);
        }
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        int myColor = ColorUtils.colorStringToInt(((LocationsWidget)getWidget()).getDisplayColor(poiType));
        // The swatch is refreshed even when muted; indexOf gives the grid position, such as 3 for
        // HOME.
        getView().updateDisplayColor(listDisplayType.indexOf(poiType), myColor);
        if (mutePropertyChangedCallback) return;

        // Only the center color and the text are reset, through the one-argument setPickerColor.
        getView().setPickerColor(myColor);
    }

    public void loadInitState() {
        ArrayList<Integer> displayColors = getDisplayColorList();
        getView().showDisplayColors(listDisplayType, displayColors);
        getView().setSelectedDisplayType(poiType);
        String colorStrHex = ((LocationsWidget)getWidget()).getDisplayColor(poiType);
        // If no color is stored for the type, the picker is left as it is.
        if (colorStrHex != null) {
            getView().setPickerColor(ColorUtils.colorStringToInt(colorStrHex), true);
        }
    }

    public void selectDisplay(int index) {
        // The index is a grid position and must be below the nine entries of listDisplayType.
        poiType = listDisplayType.get(index);
        getView().setSelectedDisplayType(poiType);
        String colorStrHex = ((LocationsWidget)getWidget()).getDisplayColor(poiType);
        // callback true also moves the wheel to the selected type's color.
        getView().setPickerColor(ColorUtils.colorStringToInt(colorStrHex), true);
        getView().updateDisplayColor(index, ColorUtils.colorStringToInt(colorStrHex));
    }

    private void changeColor(int colorInt, boolean mute) {
        // The flag covers only the widget write and view update below, and is cleared afterwards.
        mutePropertyChangedCallback = mute;

        setDisplayColor(ColorUtils.colorIntToString(colorInt));
        // A user change arrives muted; the wheel already shows that color, so only the center and
        // the text are updated. An unmuted call moves the wheel too.
        getView().setPickerColor(colorInt, !mute);

        mutePropertyChangedCallback = false;
    }


}
