/*
 * Presenter holding the radar widget's shadow and center colors and which of them the picker
 * edits. Each state change ends in updateColorOnView, which repaints both swatches, the picker and
 * the selected button: initial load, restore, a selection switch or a property change. Picker
 * edits arrive through changeColor and are written into the widget as a new Gradient. The mute
 * flag set around that write stops a resulting refresh from moving the picker. saveState and
 * restoreState keep the two colors as solid color strings, plus the selection flag.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.property.HasRadarColorProperty;
import com.solvino.sunray.utils.ColorUtils;

public class RadarSeparateColorPickerPresenter extends ControlPresenter<RadarSeparateColorPickerView> implements ControlPresenterBinder {
    private static final String STATE_CENTER_COLOR = "state_center_color";
    private static final String STATE_SHADOW_COLOR = "state_shadow_color";
    private static final String STATE_SELECT_SHADOW  = "state_select_shadow";

    /**
     * This is true only during changeColor's write to the widget, so a refresh that write triggers
     * passes notifyChange false to the picker.
     */
    boolean mutePropertyChangedCallback = false;
    /**
     * Starts true, and chooses which of the two colors changeColor writes and the picker shows.
     */
    boolean isShadowSelected = true;

    public RadarSeparateColorPickerPresenter(Context context) {
        super(context);
    }


    /**
     * A null gradient leaves its swatch unchanged, and also the picker when that gradient is the
     * selected one.
     */
    private void updateColorOnView(){
        Gradient shadow, center;
        shadow = ((HasRadarColorProperty) getWidget()).getShadowColor();
        center = ((HasRadarColorProperty) getWidget()).getCenterColor();
        if(shadow != null)
            getView().setShadowColor(shadow.toSolidColorInt());
        if(center!= null)
            getView().setCenterColor(center.toSolidColorInt());

        // Only push the color to the picker when the change did not come from the picker itself
        Gradient selected = isShadowSelected ? shadow : center;
        if(selected != null)
            getView().setPickerColor(selected.toSolidColorInt(), !mutePropertyChangedCallback);

        if(isShadowSelected){
            getView().selectShadow();
        }
        else
            getView().selectNeedle();
    }


    @Override
    public void bind(ControlPresenter controlPresenter, Control control) {
        // Points the other presenter at this presenter's creation and widget.
        controlPresenter.bindTarget(getCreation(), getWidget().getId());
    }

    public void changeColor(int color){
        changeColor(color, true);
    }

    public void loadInitState(){
        isShadowSelected = true;
        updateColorOnView();
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        super.onPropertyChanged(observable, i);
        updateColorOnView();
    }

    public void restoreState(Bundle bundle){
        if(bundle != null) {
            String shadow = bundle.getString(STATE_SHADOW_COLOR);
            String center = bundle.getString(STATE_CENTER_COLOR);
            // Saved text that ColorUtils rejects is replaced with black's color string before it
            // is written into the widget.
            shadow = ColorUtils.isValidColorText( shadow ) ? shadow :  ColorUtils.colorIntToString(Color.BLACK) ;
            center = ColorUtils.isValidColorText( center ) ? center :  ColorUtils.colorIntToString(Color.BLACK);
            ((HasRadarColorProperty)getWidget()).setShadowColor(new Gradient(shadow));
            ((HasRadarColorProperty)getWidget()).setCenterColor(new Gradient(center));
            // Bundle.getBoolean returns false when the key is absent, which selects the center
            // color.
            this.isShadowSelected = bundle.getBoolean(STATE_SELECT_SHADOW);
            updateColorOnView();
        }
    }

    public void saveState(Bundle bundle){
        bundle.putBoolean(STATE_SELECT_SHADOW, this.isShadowSelected);

        Gradient shadow, center;
        shadow = ((HasRadarColorProperty)getWidget()).getShadowColor();
        center = ((HasRadarColorProperty)getWidget()).getCenterColor();

        // A null gradient is saved as an empty string, and restoreState checks that string with
        // isValidColorText.
        bundle.putString(STATE_SHADOW_COLOR, shadow == null ? "" : shadow.toSolidColorString());
        bundle.putString(STATE_CENTER_COLOR, center == null ? "" : center.toSolidColorString());
    }

    public void selectCenterColor(){
        this.isShadowSelected = false;
        updateColorOnView();
    }

    public void selectShadowColor(){
        this.isShadowSelected = true;
        updateColorOnView();
    }
    private void changeColor(int color, boolean mutePropertyChangedCallback){
        // The flag is set before the setter and cleared after it, so only refreshes that run
        // during the write see it as true.
        this.mutePropertyChangedCallback = mutePropertyChangedCallback;
        if(this.isShadowSelected){
            ((HasRadarColorProperty) getWidget()).setShadowColor(new Gradient(color));
        }
        else{
            ((HasRadarColorProperty) getWidget()).setCenterColor(new Gradient(color));
        }
        this.mutePropertyChangedCallback = false;
    }
}
