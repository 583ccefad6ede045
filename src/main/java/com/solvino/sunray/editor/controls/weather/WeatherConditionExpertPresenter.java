/*
 * Presenter for the weather-condition expert control. As binder, it points child presenters at its
 * own creation and widget id. loadState opens the images tab only for a widget with a non-empty
 * image list, and otherwise opens the color tab.
 */
package com.solvino.sunray.editor.controls.weather;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasImagesProperty;

import java.util.List;

public class WeatherConditionExpertPresenter extends ControlPresenter<WeatherConditionExpertView> implements ControlPresenterBinder {

    public WeatherConditionExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    public void loadState() {
        // Widgets without the images property always fall through to the color tab.
        if (getWidget() instanceof HasImagesProperty) {
            List<Image> images = ((HasImagesProperty) getWidget()).getImages();
            if (images != null && !images.isEmpty()) {
                getView().selectTab(R.id.images);
                // Returning here ensures selectTab is called only once.
                return;
            }
        }
        getView().selectTab(R.id.color);
    }
}
