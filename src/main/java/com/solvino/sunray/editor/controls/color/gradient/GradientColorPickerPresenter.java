/*
 * Keeps the current widget's gradient in step with the picker view. It reads and writes the
 * gradient through whichever of the gradient, speed-bar or speed-mark color interfaces the widget
 * has, checked in that order. The presenter's own writes can raise property-change callbacks, and
 * mutePropertyChangedCallback stops onPropertyChanged from reloading the view during them.
 */
package com.solvino.sunray.editor.controls.color.gradient;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasFontImagesProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasSpeedBarColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedMarkColorProperty;
import com.solvino.sunray.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GradientColorPickerPresenter extends ControlPresenter<GradientColorPickerView> {
    private static final String STATE_GRADIENT_COLOR = "state_gradient_color";

    /**
     * True while the presenter's own writes should not trigger loadData. saveState leaves it set
     * until loadData or a change method clears it.
     */
    private boolean mutePropertyChangedCallback;

    public GradientColorPickerPresenter(Context context) {
        super(context);
    }

    public void changeStartColor(int newStartColor) {
        changeStartColor(newStartColor, true);
    }

    public void changeEndColor(int newEndColor) {
        changeEndColor(newEndColor, true);
    }

    /**
     * Returns null when the widget has none of the three color interfaces.
     */
    private Gradient getWidgetColor(){
        SunrayWidget widget = getWidget();

        if (widget instanceof HasGradientProperty){
            return ((HasGradientProperty) widget).getGradient();
        } else if (widget instanceof HasSpeedBarColorProperty) {
            return ((HasSpeedBarColorProperty) widget).getSpeedBarColor();
        } else if (widget instanceof HasSpeedMarkColorProperty) {
            return ((HasSpeedMarkColorProperty) widget).getSpeedMarkColor();
        } else {
            return null;
        }
    }

    /**
     * Only widgets that have images but not font images are touched. Passing null, as loadData and
     * restoreState do, replaces their image list with an empty one.
     */
    private void setImages(List<Image> images) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasImagesProperty && !(widget instanceof HasFontImagesProperty)) {
            if (images == null) {
                ((HasImagesProperty) widget).setImages(new ArrayList<>());
            } else {
                ((HasImagesProperty) widget).setImages(images);
            }
        }
    }

    /**
     * Widgets with none of the three interfaces are left unchanged.
     */
    private void setWidgetColor(Gradient newColor){
        SunrayWidget widget = getWidget();

        if (widget instanceof HasGradientProperty){
            ((HasGradientProperty) widget).setGradient(newColor);
        } else if (widget instanceof HasSpeedBarColorProperty) {
            ((HasSpeedBarColorProperty) widget).setSpeedBarColor(newColor);
        } else if (widget instanceof HasSpeedMarkColorProperty) {
            ((HasSpeedMarkColorProperty) widget).setSpeedMarkColor(newColor);
        }
    }

    /**
     * With the flag set, the image reset and the default black gradient write do not re-enter
     * loadData. The flag is cleared before the view refresh, which passes true so the wheel moves
     * to the stored color.
     */
    public void loadData() {
        mutePropertyChangedCallback = true;
        setImages(null);
        if (getWidgetColor() == null) {
            setWidgetColor(new Gradient(Color.BLACK));
        }
        mutePropertyChangedCallback = false;
        getView().setColor(getWidgetColor(), true);
    }

    /**
     * Any change that is not muted, such as an outside edit to the widget, reloads the whole view.
     */
    @Override
    public void onPropertyChanged(Observable widget, int propertyId) {
        super.onPropertyChanged(widget, propertyId);

        if (!mutePropertyChangedCallback) {
            loadData();
        }
    }

    /**
     * Writes the saved gradient back to the widget but does not refresh the view. Only
     * HasGradientProperty widgets ever store one in saveState.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            setImages(null);
            if (savedInstanceState.getParcelable(STATE_GRADIENT_COLOR) != null) {
                setWidgetColor(Parcels.unwrap(savedInstanceState.getParcelable(STATE_GRADIENT_COLOR)));
            }
        }
    }

    public void saveState(Bundle outState) {
        if (getWidget() instanceof HasGradientProperty) {
            Gradient gradient = ((HasGradientProperty) getWidget()).getGradient();
            if (gradient != null)
                outState.putParcelable(STATE_GRADIENT_COLOR, Parcels.wrap(gradient));
        }
        mutePropertyChangedCallback = true;
    }

    public void setGradientType(String type) {
        Gradient gradient = getWidgetColor();
        // Returning when the type is unchanged avoids a needless write, and any type other than
        // "linear" is stored as "radial".
        if (gradient.getType().equals(type)) return;
        if ("linear".equals(type)) {
            gradient.type = "linear";
        } else {
            gradient.type = "radial";
        }
        setWidgetColor(gradient);
    }

    /**
     * The flag takes the argument's value for the write. From the wheel listener it is true, so a
     * resulting property change does not reload, and the view is refreshed with changePickColor
     * false, which leaves the wheel under the user's finger. The flag is cleared afterwards. For
     * example, Color.RED is stored at index 1 as the string colorIntToString returns.
     */
    public void changeEndColor(int newEndColor, boolean mutePropertyChangedCallback) {
        this.mutePropertyChangedCallback = mutePropertyChangedCallback;
        Gradient gradient = getWidgetColor();
        gradient.colors.set(1, ColorUtils.colorIntToString(newEndColor));
        setWidgetColor(gradient);
        getView().setColor(getWidgetColor(), !mutePropertyChangedCallback);
        this.mutePropertyChangedCallback = false;
    }

    /**
     * Same as changeEndColor, but it writes index 0, the start stop.
     */
    public void changeStartColor(int newStartColor, boolean mutePropertyChangedCallback) {
        this.mutePropertyChangedCallback = mutePropertyChangedCallback;
        Gradient gradient = getWidgetColor();
        gradient.colors.set(0, ColorUtils.colorIntToString(newStartColor));
        setWidgetColor(gradient);
        getView().setColor(getWidgetColor(), !mutePropertyChangedCallback);
        this.mutePropertyChangedCallback = false;
    }
}
