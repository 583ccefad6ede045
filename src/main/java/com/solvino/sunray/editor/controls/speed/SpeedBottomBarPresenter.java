/*
 * Keeps a two-tab switch in step with the bound widget and swaps the widget when the user picks
 * the other tab. loadData maps the widget's class to a tab id, and it runs both when the tab is
 * first prepared and on every property change. switchToBattery and switchToOdometer build a fresh
 * widget of the target class and copy over the properties the two classes share. The new widget is
 * then handed to the current widget's parent through HasWidgetProperty.setWidget.
 */
package com.solvino.sunray.editor.controls.speed;

import android.content.Context;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasForecastColorProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.model.creation.speed.BatteryWidget;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;

import timber.log.Timber;

public class SpeedBottomBarPresenter extends ControlPresenter<SpeedBottomBarView> {
    public SpeedBottomBarPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        // Refreshes the tab on every property change, so the checked tab follows whichever widget
        // is now bound.
        loadData();
    }

    public void prepareCurrentTab() {
        loadData();
    }

    public void loadData() {
        SunrayWidget widget = getWidget();
        // With nothing bound, the tabs are left unchanged.
        if (widget == null)
            return;

        // A value of -1 means no match; Android resource ids are positive, so the check for tabId
        // > 0 separates found from not found.
        int tabId = -1;
        if (widget instanceof OdometerWidget) {
            tabId = R.id.odometer;
        } else if (widget instanceof BatteryWidget) {
            tabId = R.id.battery;
        } else {
            // Other widget kinds are only logged, and the tab keeps its previous state.
            Timber.e("Unknown widget type %s", widget.toString());
        }

        if (tabId > 0)
            getView().changeCurrentTabById(tabId);
    }

    public void switchToBattery() {
        // The new widget takes its position, visibility and font settings from the current widget
        // before it replaces it.
        swapWidget(getWidgetInstance(getWidget(), BatteryWidget.class));
    }

    public void switchToOdometer() {
        swapWidget(getWidgetInstance(getWidget(), OdometerWidget.class));
    }

    /**
     * The replacement is made through the parent only; if the current widget has no parent, or its
     * parent is not a HasWidgetProperty, nothing changes.
     */
    private void swapWidget(SunrayWidget widget) {
        SunrayWidget current = getWidget();
        if (current != null) {
            SunrayWidget parent = current.getParent();
            if (parent != null && parent instanceof HasWidgetProperty)
                ((HasWidgetProperty) parent).setWidget(widget);
        }
    }

    /**
     * Build widget instance from other widget
     */
    private SunrayWidget getWidgetInstance(SunrayWidget currentWidget, Class newWidgetClazz) {
        SunrayWidget widget = null;
        try {
            // Needs an accessible no-argument constructor. If construction fails, the exception is
            // caught below, logged, and the method returns null.
            widget = (SunrayWidget) newWidgetClazz.newInstance();
            // Resets the character image height to the new class's default; the visitor calls the
            // single method that matches the concrete class, so a new OdometerWidget runs
            // processOdometer.
            if (widget instanceof HasCharacterImageHeight) {
                ((HasCharacterImageHeight) widget).acceptVisitor(new CharacterImageHeightVisitor() {
                    @Override
                    public void processTemperature(TemperatureWidget temperatureWidget) {
                        temperatureWidget.setCharacterImageHeight(
                                temperatureWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processClockDigitWidget(ClockDigitWidget clockDigitWidget) {
                        clockDigitWidget.setCharacterImageHeight(
                                clockDigitWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processSpeedDigit(SpeedDigitWidget speedDigitWidget) {
                        speedDigitWidget.setCharacterImageHeight(
                                speedDigitWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processOdometer(OdometerWidget odometerWidget) {
                        odometerWidget.setCharacterImageHeight(
                                odometerWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDistance(DistanceWidget distanceWidget) {
                        distanceWidget.setCharacterImageHeight(
                                distanceWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processEtaText(EtaTextWidget etaTextWidget) {
                        etaTextWidget.setCharacterImageHeight(
                                etaTextWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDistanceText(DistanceTextWidget distanceTextWidget) {
                        distanceTextWidget.setCharacterImageHeight(
                                distanceTextWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDate(DateWidget dateWidget) {
                        dateWidget.setCharacterImageHeight(
                                dateWidget.getDefaultCharacterImageHeight());
                    }
                });
            }

            // Copying the center and visibility keeps the swapped widget in the same place on
            // screen.
            if (currentWidget instanceof HasGeneralProperty
                    && widget instanceof HasGeneralProperty) {
                ((HasGeneralProperty) widget).setCenterX(
                        ((HasGeneralProperty) currentWidget).getCenterX());
                ((HasGeneralProperty) widget).setCenterY(
                        ((HasGeneralProperty) currentWidget).getCenterY());
                ((HasGeneralProperty) widget).setVisible(
                        ((HasGeneralProperty) currentWidget).isVisible());
            }

            // Colors carry across the two color models. A solid font color becomes a Gradient when
            // the target only holds a forecast color, and it is copied as-is when the target holds
            // a font color.
            if (currentWidget instanceof HasFontColorProperty) {
                if (widget instanceof HasFontColorProperty) {
                    ((HasFontColorProperty) widget).setFontColor(
                            ((HasFontColorProperty) currentWidget).getFontColor());
                } else if (widget instanceof HasForecastColorProperty) {
                    ((HasForecastColorProperty) widget).setForecastColor(new Gradient(
                            ((HasFontColorProperty) currentWidget).getFontColor()));
                }
            }

            // When the source holds a forecast color, the gradient is collapsed with
            // toSolidColorString for a font-color target. If the source implements both color
            // interfaces, this block runs after the previous one, and its value wins.
            if (currentWidget instanceof HasForecastColorProperty) {
                if (widget instanceof HasFontColorProperty) {
                    ((HasFontColorProperty) widget).setFontColor(
                            ((HasForecastColorProperty) currentWidget)
                                    .getForecastColor().toSolidColorString());
                } else if (widget instanceof HasForecastColorProperty) {
                    ((HasForecastColorProperty) widget).setForecastColor(
                            ((HasForecastColorProperty) currentWidget).getForecastColor());
                }
            }

            // This copy and the font size and preset color copies below happen only when both
            // widgets support the property; otherwise the new widget keeps whatever its
            // constructor set.
            if (currentWidget instanceof HasFontNameProperty
                    && widget instanceof HasFontNameProperty) {
                ((HasFontNameProperty) widget).setFontName(
                        ((HasFontNameProperty) currentWidget).getFontName());
            }

            if (currentWidget instanceof HasFontSizeProperty
                    && widget instanceof HasFontSizeProperty) {
                ((HasFontSizeProperty) widget).setFontSize(
                        ((HasFontSizeProperty) currentWidget).getFontSize());
            }

            if (currentWidget instanceof HasPresetColorsProperty
                    && widget instanceof HasPresetColorsProperty) {
                ((HasPresetColorsProperty) widget).setPresetColors(
                        ((HasPresetColorsProperty) currentWidget).getPresetColors());
            }
        } catch (InstantiationException e) {
            Timber.e(e, "Create widget instance failed!");
        } catch (IllegalAccessException e) {
            Timber.e(e, "Create widget instance failed!");
        }

        // Returns null when construction failed; on success, the widget is never attached here,
        // since swapWidget does that.
        return widget;
    }
}
