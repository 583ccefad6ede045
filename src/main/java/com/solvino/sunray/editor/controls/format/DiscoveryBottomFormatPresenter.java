/*
 * Switches the bottom slot between direction, distance and ETA text widgets. A checked radio id
 * picks a class, and getWidgetInstance creates a new instance of it. It resets that instance's
 * character image height to the type's default and copies over the position, visibility, font and
 * preset color settings that the old and new widgets both support. swapWidget then places the new
 * widget in the current widget's parent. refreshWidgetTypes goes the other way, from the current
 * widget's class to the radio id the view should check.
 */
package com.solvino.sunray.editor.controls.format;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;

import timber.log.Timber;

public class DiscoveryBottomFormatPresenter extends ControlPresenter<DiscoveryBottomFormatView> {

    public DiscoveryBottomFormatPresenter(Context context) {
        super(context);
    }

    public void loadData() {
        refreshWidgetTypes();
    }

    public void setWidgetType(int checkedId) {

        // Each case builds the new widget from the current one so the shared settings carry over;
        // an unknown id is only logged.
        switch (checkedId) {
            case R.id.radio_direction:
                swapWidget(getWidgetInstance(getWidget(), DirectionTextWidget.class));
                break;
            case R.id.radio_distance:
                swapWidget(getWidgetInstance(getWidget(), DistanceTextWidget.class));
                break;
            case R.id.radio_eta:
                swapWidget(getWidgetInstance(getWidget(), EtaTextWidget.class));
                break;
            default:
                Timber.e("Unknown widget type %d", checkedId);
        }
    }

    private void refreshWidgetTypes() {
        SunrayWidget currentWidget = getWidget();
        if (currentWidget == null) {
            return;
        }

        int type = -1;
        // The classes are tested in this order and the first match wins; a widget of any other
        // class is logged and the view is left untouched.
        if (currentWidget instanceof DistanceTextWidget) {
            type = R.id.radio_distance;
        } else if (currentWidget instanceof EtaTextWidget) {
            type = R.id.radio_eta;
        } else if (currentWidget instanceof DirectionTextWidget) {
            type = R.id.radio_direction;
        } else {
            Timber.e("Unknown widget type %s", currentWidget.toString());
        }

        // Android resource ids are positive, so the -1 default never reaches the view.
        if (type > 0) {
            getView().setWidgetType(type);
        }
    }

    /**
     * Replaces the widget through its parent rather than any field here. With no current widget,
     * no parent, or a parent without a widget property, nothing changes.
     */
    private void swapWidget(SunrayWidget newWidget) {
        SunrayWidget currentWidget = getWidget();

        if (currentWidget == null) {
            return;
        }

        SunrayWidget parent = currentWidget.getParent();

        if (parent != null) {
            if (parent instanceof HasWidgetProperty) {
                ((HasWidgetProperty) parent).setWidget(newWidget);
            }
        }
    }

    /**
     * Creates the replacement through the class's no-argument constructor, so each class passed in
     * needs an accessible one. If creation throws either caught exception, the error is logged and
     * null is returned, and setWidgetType passes that on to swapWidget.
     */
    private SunrayWidget getWidgetInstance(SunrayWidget currentWidget, Class newWidgetClazz) {
        try {
            SunrayWidget widget = (SunrayWidget) newWidgetClazz.newInstance();

            //Important! Reset height value for character image widgets to default value.
            if (widget instanceof HasCharacterImageHeight) {
                ((HasCharacterImageHeight) widget).acceptVisitor(new CharacterImageHeightVisitor() {
                    // The visitor dispatches to the method for the widget's concrete type, and
                    // each method sets the height to that type's own default. Without this, the
                    // new widget would keep whatever height its constructor gave it.
                    @Override
                    public void processTemperature(@NonNull TemperatureWidget temperatureWidget) {
                        temperatureWidget.setCharacterImageHeight(temperatureWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processClockDigitWidget(@NonNull ClockDigitWidget clockDigitWidget) {
                        clockDigitWidget.setCharacterImageHeight(clockDigitWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processSpeedDigit(@NonNull SpeedDigitWidget speedDigitWidget) {
                        speedDigitWidget.setCharacterImageHeight(speedDigitWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processOdometer(@NonNull OdometerWidget odometerWidget) {
                        odometerWidget.setCharacterImageHeight(odometerWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDistance(@NonNull DistanceWidget distanceWidget) {
                        distanceWidget.setCharacterImageHeight(distanceWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processEtaText(@NonNull EtaTextWidget etaTextWidget) {
                        etaTextWidget.setCharacterImageHeight(etaTextWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDistanceText(@NonNull DistanceTextWidget distanceTextWidget) {
                        distanceTextWidget.setCharacterImageHeight(distanceTextWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDate(@NonNull DateWidget dateWidget) {
                        dateWidget.setCharacterImageHeight(dateWidget.getDefaultCharacterImageHeight());
                    }
                });
            }

            // Each group of settings is copied only when both widgets implement the same
            // interface. The centre X and Y and the visibility move over, so the new widget
            // appears where the old one was and is shown or hidden the same way.
            if (currentWidget instanceof HasGeneralProperty && widget instanceof HasGeneralProperty) {

                ((HasGeneralProperty) widget).setCenterX(((HasGeneralProperty) currentWidget).getCenterX());
                ((HasGeneralProperty) widget).setCenterY(((HasGeneralProperty) currentWidget).getCenterY());
                ((HasGeneralProperty) widget).setVisible(((HasGeneralProperty) currentWidget).isVisible());
            }

            // Font color, name and size and preset colors follow the same rule, so switching from
            // distance to ETA text keeps the user's styling wherever both types have it.
            if (currentWidget instanceof HasFontColorProperty && widget instanceof HasFontColorProperty) {
                ((HasFontColorProperty) widget).setFontColor(((HasFontColorProperty) currentWidget).getFontColor());
            }

            if (currentWidget instanceof HasFontNameProperty && widget instanceof HasFontNameProperty) {
                ((HasFontNameProperty) widget).setFontName(((HasFontNameProperty) currentWidget).getFontName());
            }

            if (currentWidget instanceof HasFontSizeProperty && widget instanceof HasFontSizeProperty) {
                ((HasFontSizeProperty) widget).setFontSize(((HasFontSizeProperty) currentWidget).getFontSize());
            }

            if (currentWidget instanceof HasPresetColorsProperty && widget instanceof HasPresetColorsProperty) {
                ((HasPresetColorsProperty) widget).setPresetColors(((HasPresetColorsProperty) currentWidget).getPresetColors());
            }

            // The new widget is returned before it is attached, so nothing here changes the layout
            // until swapWidget runs.
            return widget;
        } catch (InstantiationException e) {
            Timber.e(e, "Create widget instance failed!");
        } catch (IllegalAccessException e) {
            Timber.e(e, "Create widget instance failed!");
        }

        return null;
    }
}
