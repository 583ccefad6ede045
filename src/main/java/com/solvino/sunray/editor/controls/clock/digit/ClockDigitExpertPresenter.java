package com.solvino.sunray.editor.controls.clock.digit;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.data.Image;

import java.util.List;

/**
 * Presenter for the clock digit expert panel. It keeps the bound widget as a ClockDigitWidget. It
 * chooses the starting tab and decides whether the control counts as activated.
 */
public class ClockDigitExpertPresenter extends ControlPresenter<ClockDigitExpertView> implements ControlPresenterBinder {

    /**
     * Null until bindTarget runs, so the other methods must not be called before binding.
     */
    private ClockDigitWidget clockDigitWidget;

    public ClockDigitExpertPresenter(final Context context) {
        super(context);
    }

    @Override
    public void bindTarget(final SunrayCreation creation, final String widgetRefId) {
        super.bindTarget(creation, widgetRefId);
        // Throws ClassCastException if the bound widget is not a ClockDigitWidget.
        clockDigitWidget = (ClockDigitWidget) getWidget();
    }

    public void prepareCurrentFragment() {
        if (clockDigitWidget.getImages() != null && clockDigitWidget.getImages().size() > 0) {
            getView().showFragmentByRadioId(R.id.images_radio);
        } else {
            getView().showFragmentByRadioId(R.id.color_radio);
        }
    }

    public void timeSwitch(final boolean switchOn) {
        // The flag is inverted: true hides the hour and false shows it.
        clockDigitWidget.setShowHour(!switchOn);
    }

    @Override
    public void bind(final ControlPresenter presenter, final Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    @Override
    public boolean isActivated() {
        // True if the font colour is not a preset, or if every image slot has a URI. A preset
        // colour with no images gives false.
        return !isPresetColor() || isSelectedImages();
    }

    private boolean isPresetColor() {
        // The comparison ignores case, so "#FFFFFF" matches the preset "#ffffff". The font colour
        // and every preset must be non-null.
        String color = clockDigitWidget.getFontColor().toLowerCase();
        for (String temp : clockDigitWidget.getPresetColors()) {
            if (temp.toLowerCase().equals(color)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectedImages() {
        boolean selectedForAllSpots = false;
        List<Image> images = clockDigitWidget.getImages();
        // A null or empty image list gives false.
        if (images != null && images.size() > 0) {
            for (Image img : images) {
                // A single null image or an image with an empty URI makes the whole check false.
                if (img == null || TextUtils.isEmpty(img.getUri())) {
                    return false;
                }
            }
            return true;
        }
        return selectedForAllSpots;
    }
}
