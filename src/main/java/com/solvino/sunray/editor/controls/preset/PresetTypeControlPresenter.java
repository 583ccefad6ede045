/*
 * Drives a picker of preset types for whichever widget is bound. bindTarget casts the bound widget
 * to ChangeablePreset, and loadPresets and selectedNewType then dispatch through PresetTypeVisitor
 * to read or write that widget's own type field. Types cross the view boundary as strings: integer
 * types are passed out with String.valueOf and parsed back with Integer.valueOf. For watch hands
 * only, bindTarget also attaches a property callback that clears the view's selection once any
 * custom hand image is set. bindTarget must run before the other two methods, because both
 * dereference changeablePreset.
 */
package com.solvino.sunray.editor.controls.preset;

import android.content.Context;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.property.HasPresetWeatherIconProperty;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import java.util.Arrays;

public class PresetTypeControlPresenter extends ControlPresenter<PresetTypeControlView> {

    /**
     * Bound widget seen through its preset interface; null until the first bindTarget, so
     * loadPresets and selectedNewType must not be called earlier.
     */
    private ChangeablePreset changeablePreset;

    /**
     * The watch hand that currently carries watchHandCallback, kept so the next bindTarget can
     * detach it; null when the bound widget is not a watch hand.
     */
    private WatchHandWidget observedWatchHand;

    private Observable.OnPropertyChangedCallback watchHandCallback;

    /**
     * True only while selectedNewType nulls the three hand images, so the callback skips its check
     * for changes made by this presenter itself.
     */
    private boolean clearingWatchHandImages;

    public PresetTypeControlPresenter(final Context context) {
        super(context);
    }

    @Override
    public void bindTarget(final SunrayCreation creation, final String widgetId) {
        // Detach from the previously bound watch hand first; otherwise the old widget would keep
        // calling UnSelectAnyType on this view after the target has changed.
        if (observedWatchHand != null) {
            observedWatchHand.removeOnPropertyChangedCallback(watchHandCallback);
            observedWatchHand = null;
            watchHandCallback = null;
        }
        super.bindTarget(creation, widgetId);
        // Throws ClassCastException if the bound widget does not implement ChangeablePreset.
        changeablePreset = (ChangeablePreset) getWidget();
        // Only the watch-hand branch has work at bind time; the other widget kinds need no
        // listener.
        changeablePreset.acceptVisitor(new PresetTypeVisitor() {
            @Override
            public void processNeedle(final SpeedNeedleWidget speedNeedleWidget) {

            }

            @Override
            public void processSpeedBar(final SpeedBarWidget speedBarWidget) {

            }

            @Override
            public void processWeatherCondition(final WeatherConditionWidget weatherConditionWidget) {

            }

            @Override
            public void processForecastType(final ForecastWidget forecastWidget) {

            }

            @Override
            public void processHasPresetWeatherIconPropertyProxy(final HasPresetWeatherIconProperty widgetProxy) {

            }

            @Override
            public void processWatchHand(final WatchHandWidget watchHandWidget) {
                // Every bindTarget call adds one callback to this widget; the previous one is
                // removed at the start of bindTarget.
                watchHandCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(final Observable sender, final int propertyId) {
                        // Any property change triggers this check, but the selection is cleared
                        // only when at least one custom image is present. For example, a user
                        // setting an hour image leaves hour non-null, so no preset stays
                        // highlighted. After selectedNewType has cleared all three images, later
                        // changes such as the new type find every image null and keep the
                        // selection.
                        if (!clearingWatchHandImages
                                && (watchHandWidget.getHourWatchHandImage() != null
                                || watchHandWidget.getMinuteWatchHandImage() != null
                                || watchHandWidget.getSecondWatchHandImage() != null)) {
                            getView().UnSelectAnyType();
                        }
                    }
                };
                watchHandWidget.addOnPropertyChangedCallback(watchHandCallback);
                observedWatchHand = watchHandWidget;
            }
        });
    }

    public void loadPresets() {
        changeablePreset.acceptVisitor(new PresetTypeVisitor() {
            @Override
            public void processNeedle(final SpeedNeedleWidget speedNeedleWidget) {
                // Needle and speed bar types are already strings and are passed through unchanged,
                // while the other kinds are converted with String.valueOf.
                getView().showPresetTypes(changeablePreset, speedNeedleWidget.getSpeedNeedleType());
            }

            @Override
            public void processSpeedBar(final SpeedBarWidget speedBarWidget) {
                getView().showPresetTypes(changeablePreset, speedBarWidget.getSpeedBarType());
            }

            @Override
            public void processWeatherCondition(final WeatherConditionWidget weatherConditionWidget) {
                getView().showPresetTypes(changeablePreset, String.valueOf(weatherConditionWidget.getWeatherIconType()));
            }

            @Override
            public void processForecastType(final ForecastWidget forecastWidget) {
                getView().showPresetTypes(changeablePreset, String.valueOf(forecastWidget.getForecastType()));
            }

            @Override
            public void processHasPresetWeatherIconPropertyProxy(final HasPresetWeatherIconProperty widgetProxy) {
                getView().showPresetTypes(changeablePreset, String.valueOf(widgetProxy.getWeatherIconType()));
            }

            @Override
            public void processWatchHand(final WatchHandWidget watchHandWidget) {
                getView().showPresetTypes(changeablePreset, String.valueOf(watchHandWidget.getWatchHandType()));
            }
        });
    }

    public void selectedNewType(final String type) {
        changeablePreset.acceptVisitor(new PresetTypeVisitor() {
            @Override
            public void processNeedle(final SpeedNeedleWidget speedNeedleWidget) {
                speedNeedleWidget.setSpeedNeedleType(type);
            }

            @Override
            public void processSpeedBar(final SpeedBarWidget speedBarWidget) {
                speedBarWidget.setSpeedBarType(type);
            }

            @Override
            public void processWeatherCondition(final WeatherConditionWidget weatherConditionWidget) {
                // Integer.valueOf throws NumberFormatException unless the string is a decimal
                // integer, such as one produced by String.valueOf in loadPresets.
                weatherConditionWidget.setWeatherIconType(Integer.valueOf(type));
            }

            @Override
            public void processForecastType(final ForecastWidget forecastWidget) {
                forecastWidget.setForecastType(Integer.valueOf(type));
            }

            @Override
            public void processHasPresetWeatherIconPropertyProxy(final HasPresetWeatherIconProperty widgetProxy) {
                widgetProxy.setWeatherIconType(Integer.valueOf(type));
            }

            @Override
            public void processWatchHand(final WatchHandWidget watchHandWidget) {
                // A preset type replaces any custom hand images, so the images are nulled inside
                // the flag to keep the callback from reacting to this change.
                clearingWatchHandImages = true;
                watchHandWidget.setHourWatchHandImage(null);
                watchHandWidget.setMinuteWatchHandImage(null);
                watchHandWidget.setSecondWatchHandImage(null);
                clearingWatchHandImages = false;
                // Resets the drawing order to hour, minute, second before the new type is applied.
                watchHandWidget.setWatchHandOrder(Arrays.asList("hour", "minute", "second"));
                watchHandWidget.setWatchHandType(Integer.valueOf(type));
            }
        });
    }
}
