/*
 * Decides whether the needle colour expert panel counts as activated, and binds each child picker
 * presenter to the same creation and widget. isActivated returns false only when the widget has
 * needle colours, the needle and centre gradients are equal, and the needle's solid colour is one
 * of the widget's preset colours. Every other case, including widgets without needle colours,
 * returns true.
 */
package com.solvino.sunray.editor.controls.color.needle;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasSpeedNeedleColorProperty;

public class NeedleColorControlExpertPresenter extends ControlPresenter<NeedleColorControlExpertView> implements ControlPresenterBinder {

    public NeedleColorControlExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isActivated() {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasSpeedNeedleColorProperty){
            HasSpeedNeedleColorProperty colorWiget = (HasSpeedNeedleColorProperty)widget;
            Gradient needleColor = colorWiget.getSpeedNeedleColor();
            // Example: needle and centre both "#FF0000" with presets including "ff0000" gives a
            // hash-stripped, case-insensitive match, so the method returns false.
            if (needleColor.equals(colorWiget.getSpeedCenterColor()) && isPresetColor(needleColor.toSolidColorString())){
                return false;
            }

        }
        return true;
    }

    private boolean isPresetColor(String color){
        // Reads the first character, so the colour string must be non-empty; a leading '#' is
        // dropped before comparing.
        if (color.charAt(0) == '#'){
            color = color.substring(1);
        }
        SunrayWidget widget = getWidget();
        if (widget instanceof HasPresetColorsProperty){
            for(String hex : ((HasPresetColorsProperty) widget).getPresetColors()){
                // Both sides are upper-cased, so case does not matter, but the presets are
                // compared against the hash-stripped colour as they stand.
                if (color.toUpperCase().equals(hex.toUpperCase())){
                    return true;
                }
            }
        }
        // Widgets without preset colours never match.
        return false;
    }

    @Override
    public void bind(ControlPresenter controlPresenter, Control control) {
        // The control argument is ignored; the child is pointed at this presenter's creation and
        // widget id.
        controlPresenter.bindTarget(getCreation(), getWidget().getId());
    }
}
