/*
 * Presenter behind the time-mark controls that reads the current widget into the view and writes
 * user choices back. Reading happens in loadTimeMarkWidget, which reruns on every observed
 * property change. Writing goes through setMarkVisible and setWidgetVisible, which cast the widget
 * to the matching property interface.
 */
package com.solvino.sunray.editor.controls.clock.mark;

import android.content.Context;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasTimeMarkProperty;

public class TimeMarkControlPresenter extends ControlPresenter<TimeMarkControlView> {

    /**
     * Last values read from the widget; only loadTimeMarkWidget assigns them.
     */
    private boolean showMinuteMark;
    private boolean showHourMark;

    public TimeMarkControlPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        super.onPropertyChanged(observable, propertyId);
        // Any property change triggers a full reload of both controls after the base class has
        // handled it.
        loadTimeMarkWidget();
    }

    public void loadTimeMarkWidget() {
        final SunrayWidget widget = getWidget();
        if(widget instanceof HasTimeMarkProperty) {
            final HasTimeMarkProperty timeMarkWidget = (HasTimeMarkProperty) widget;
            showHourMark = timeMarkWidget.getShowHoursMark();
            showMinuteMark = timeMarkWidget.getShowMinutesMark();
            // Trace: hours true and minutes false selects the hour button; both false calls no
            // button method, leaving the radio buttons as they were.
            if(showHourMark && showMinuteMark) {
                getView().setBothButtonChecked();
            } else if(showHourMark) {
                getView().setHourButtonChecked();
            } else if(showMinuteMark) {
                getView().setMinuteButtonChecked();
            }
        }
        // Checked separately from the time-mark branch, so a widget with both interfaces updates
        // both controls.
        if(widget instanceof HasGeneralProperty) {
            final HasGeneralProperty generalPropertyWidget = (HasGeneralProperty) widget;
            final boolean isVisible = generalPropertyWidget.isVisible();
            getView().setVisibilitySwitch(isVisible);
        }
    }

    /**
     * The widget must implement HasTimeMarkProperty or the cast throws ClassCastException. Each
     * case sets both flags, so MINUTE and HOUR switch the other mark off.
     */
    public void setMarkVisible(TimeMarkType timeMarkType) {
        switch (timeMarkType) {
            case MINUTE:
                ((HasTimeMarkProperty) getWidget()).setShowMinutesMark(true);
                ((HasTimeMarkProperty) getWidget()).setShowHourMark(false);
                break;
            case HOUR:
                ((HasTimeMarkProperty) getWidget()).setShowHourMark(true);
                ((HasTimeMarkProperty) getWidget()).setShowMinutesMark(false);
                break;
            case BOTH:
                ((HasTimeMarkProperty) getWidget()).setShowMinutesMark(true);
                ((HasTimeMarkProperty) getWidget()).setShowHourMark(true);
                break;
        }
    }

    /**
     * Same cast precondition, here for HasGeneralProperty.
     */
    public void setWidgetVisible(boolean isVisible) {
        ((HasGeneralProperty) getWidget()).setVisible(isVisible);
    }

    public enum TimeMarkType {
        MINUTE, HOUR, BOTH
    }
}
