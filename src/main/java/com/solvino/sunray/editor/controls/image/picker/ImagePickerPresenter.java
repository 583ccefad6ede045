/*
 * Decides, for each concrete widget type, whether the picker shows a single/list mode switch, what
 * the two modes are titled and which mode starts selected, then pushes that to ImagePickerView.
 * loadData runs a CustomizableImageVisitor over the current widget to fill showSwitch, the titles
 * and inImageListMode. It then shows or hides the switch, sets the initial mode and nulls the
 * widget's colour property. saveState and restoreState carry the switch flag and titles across
 * recreation, and as a ControlPresenterBinder it points child presenters at the same creation and
 * widget.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.content.Context;
import android.os.Bundle;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasSpeedBarColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedMarkColorProperty;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import java.util.List;

public class ImagePickerPresenter extends ControlPresenter<ImagePickerView>
        implements ControlPresenterBinder {

    /**
     * Bundle keys for the switch flag and the two mode titles; the starting mode itself is not
     * stored.
     */
    private static final String EXTRA_SHOW_SWITCH = "show_switch";
    private static final String EXTRA_SINGLE_MODE_TITLE = "single_image_title";
    private static final String EXTRA_MULTIPLE_MODE_TITLE = "image_list_title";

    private boolean showSwitch;
    private String singleImageTitle;
    private String imageListTitle;
    /**
     * True selects the image-list mode. Only loadData sets it, and initMode reads it right after.
     */
    private boolean inImageListMode;

    public ImagePickerPresenter(Context context) {
        super(context);
    }

    /**
     * Requires getWidget() to implement CustomizableImageControl; a widget that does not causes a
     * ClassCastException at this cast.
     */
    public void loadData() {
        ((CustomizableImageControl) getWidget()).accept(new CustomizableImageVisitor() {
            @Override
            public void visit(final BackgroundWidget widget) {
                showSwitch = false;
                inImageListMode = false;
            }

            @Override
            public void visit(final CenterImageWidget widget) {
                showSwitch = false;
                inImageListMode = false;
            }

            // Digit, distance and weather-condition widgets start in list mode. Single-image
            // widgets start in single mode. Titled background widgets show the switch and start in
            // list mode only when they already hold several images.
            @Override
            public void visit(final ClockDigitWidget widget) {
                showSwitch = false;
                inImageListMode = true;
            }

            @Override
            public void visit(final DistanceBackgroundWidget widget) {
                singleImageTitle = getContext().getString(R.string.centerimg_single);
                imageListTitle = getContext().getString(R.string.distance_images);
                showSwitch = true;
                // Starts in list mode only for more than one image: two stored images give true,
                // while one image, no images or a null list give false.
                inImageListMode = hasMultipleImagesSetting();
            }

            @Override
            public void visit(final DistanceWidget widget) {
                showSwitch = false;
                inImageListMode = true;
            }

            @Override
            public void visit(final HourlyBackgroundWidget widget) {
                singleImageTitle = getContext().getString(R.string.centerimg_single);
                imageListTitle = getContext().getString(R.string.centerimg_time);
                showSwitch = true;
                inImageListMode = hasMultipleImagesSetting();
            }

            @Override
            public void visit(final MyPositionWidget widget) {
                showSwitch = false;
                inImageListMode = false;
            }

            @Override
            public void visit(final SpeedDigitWidget widget) {
                showSwitch = false;
                inImageListMode = true;
            }

            @Override
            public void visit(final WeatherBackgroundWidget widget) {
                singleImageTitle = getContext().getString(R.string.centerimg_single);
                imageListTitle = getContext().getString(R.string.tab_title_images);
                showSwitch = true;
                inImageListMode = hasMultipleImagesSetting();
            }

            @Override
            public void visit(final WeatherConditionWidget weatherWidget) {
                showSwitch = false;
                inImageListMode = true;
            }
        });

        // Must follow the visitor, because both calls read the fields it has just set.
        setupSwitch();
        getView().initMode(inImageListMode);
        // Sets the widget's colour property, if it has one, to null each time the picker loads.
        setWidgetColor(null);
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        // The control argument is unused; the child presenter is given this presenter's creation
        // and widget id as its target.
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    private boolean hasMultipleImagesSetting() {
        // Casts to HasImagesProperty. Only the three titled background visits call this, so those
        // widgets must carry that property.
        List<Image> images = ((HasImagesProperty) getWidget()).getImages();
        return images != null && images.size() > 1;
    }

    private void setWidgetColor(Gradient color) {
        SunrayWidget widget = getWidget();
        // Only the first matching interface is cleared: a widget with both a gradient and a speed
        // bar colour loses just its gradient.
        if (widget instanceof HasGradientProperty) {
            ((HasGradientProperty) widget).setGradient(color);
        } else if (widget instanceof HasSpeedBarColorProperty) {
            ((HasSpeedBarColorProperty) widget).setSpeedBarColor(color);
        } else if (widget instanceof HasSpeedMarkColorProperty) {
            ((HasSpeedMarkColorProperty) widget).setSpeedMarkColor(color);
        }
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(EXTRA_SHOW_SWITCH, showSwitch);
        outState.putString(EXTRA_SINGLE_MODE_TITLE, singleImageTitle);
        outState.putString(EXTRA_MULTIPLE_MODE_TITLE , imageListTitle);
    }

    /**
     * Unlike loadData, this does not call initMode; the fragment restores the switch position
     * separately.
     */
    public void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }

        showSwitch = savedState.getBoolean(EXTRA_SHOW_SWITCH);
        singleImageTitle = savedState.getString(EXTRA_SINGLE_MODE_TITLE);
        imageListTitle = savedState.getString(EXTRA_MULTIPLE_MODE_TITLE);

        setupSwitch();
        setWidgetColor(null);
    }

    private void setupSwitch() {
        if (showSwitch) {
            getView().showSwitchContainer(singleImageTitle, imageListTitle);
        } else {
            getView().hideSwitchContainer();
        }
    }
}
