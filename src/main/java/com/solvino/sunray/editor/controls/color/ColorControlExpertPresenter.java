/*
 * Serves as the presenter for the expert colour screen and as the binder its child pickers use.
 * bind points each child presenter at this presenter's creation and widget id. loadState runs only
 * on first creation. It shows the logo only for the "WeatherBackgroundWidget" type, then selects a
 * starting tab: images if the widget has any, otherwise solid colour or gradient, depending on its
 * gradient.
 */
package com.solvino.sunray.editor.controls.color;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;

import java.util.List;

public class ColorControlExpertPresenter extends ControlPresenter<ColorControlExpertView> implements ControlPresenterBinder {
    public ColorControlExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        // The control argument is not read. The fragment's binder always passes null.
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    public void loadState() {

        SunrayWidget widget = getWidget();
        if (TextUtils.equals("WeatherBackgroundWidget", widget.getType())) {
            getView().showAccuWeatherLogo(true);
        } else {
            getView().showAccuWeatherLogo(false);
        }
        // Images take priority. A non-empty list selects the images tab and returns before the
        // gradient is checked, so a widget with both opens on images.
        if (widget instanceof HasImagesProperty) {
            List<Image> images = ((HasImagesProperty) getWidget()).getImages();
            if (images != null && !images.isEmpty()) {
                getView().selectTab(R.id.images);
                return;
            }
        }

        if (widget instanceof HasGradientProperty) {
            Gradient gradient = ((HasGradientProperty) getWidget()).getGradient();
            // With no images and no gradient, this method selects no tab.
            if (gradient != null) {
                if (gradient.isSolidColor()) {
                    getView().selectTab(R.id.solid_color);
                } else {
                    getView().selectTab(R.id.gradient);
                }
            }
        }
    }
}
