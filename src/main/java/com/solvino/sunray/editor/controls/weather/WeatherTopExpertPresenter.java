/*
 * Presenter for the weather-top expert control. As binder, it points each child presenter at its
 * own creation and widget id and ignores the control argument.
 */
package com.solvino.sunray.editor.controls.weather;

import android.content.Context;

import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;

public class WeatherTopExpertPresenter extends ControlPresenter<WeatherTopExpertView>
        implements ControlPresenterBinder {
    public WeatherTopExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }
}
