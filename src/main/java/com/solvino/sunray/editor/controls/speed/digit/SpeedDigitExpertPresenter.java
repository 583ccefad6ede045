/*
 * Presenter for the speed-digit expert control. bindTarget caches the widget as a
 * SpeedDigitWidget. prepareCurrentFragment and isActivated read that cached widget, so they need
 * bindTarget first. As binder, it points each child presenter at the same creation and widget id.
 */
package com.solvino.sunray.editor.controls.speed.digit;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;

import java.util.List;

public class SpeedDigitExpertPresenter extends ControlPresenter<SpeedDigitExpertView> implements ControlPresenterBinder {

    /**
     * Null until bindTarget runs.
     */
    private SpeedDigitWidget speedDigitWidget;

    public SpeedDigitExpertPresenter(final Context context) {
        super(context);
    }

    @Override
    public void bindTarget(final SunrayCreation creation, final String widgetId) {
        super.bindTarget(creation, widgetId);
        // Assumes the bound widget is a SpeedDigitWidget; any other type fails this cast.
        speedDigitWidget = (SpeedDigitWidget) getWidget();
    }

    public void prepareCurrentFragment() {
        // A non-empty image list opens the images tab, even if some entries lack a uri.
        if(speedDigitWidget.getImages() != null && speedDigitWidget.getImages().size() > 0){
            getView().showFragmentByRadioId(R.id.images_radio);
        }else{
            getView().showFragmentByRadioId(R.id.color_radio);
        }
    }

    @Override
    public void bind(final ControlPresenter presenter, final Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    @Override
    public boolean isActivated() {
        // Active when the font color is not a preset, or when every image is set. Example: font
        // "#FF0000" with preset "#ff0000" is a preset, so the result depends on the images.
        return !isPresetColor() || isSelectedImages();
    }

    private boolean isPresetColor(){
        boolean isPreset = false;
        // Case is folded on both sides; a non-null font color is required.
        final String selectedColor = speedDigitWidget.getFontColor().toLowerCase();
        for (String color : speedDigitWidget.getPresetColors()) {
            if (color.toLowerCase().equals(selectedColor)) {
                isPreset = true;
                break;
            }
        }
        return isPreset;
    }

    public boolean isSelectedImages(){
        boolean isSelected = false;
        final List<Image> images = speedDigitWidget.getImages();
        // A null or empty list gives false; otherwise one null image or empty uri makes the result
        // false.
        if (images != null && images.size() > 0) {
            isSelected = true;
            for (final Image image : images) {
                if (image == null || TextUtils.isEmpty(image.getUri())) {
                    isSelected = false;
                    break;
                }
            }
        }
        return isSelected;
    }

}
