/*
 * Keeps one weather icon type in step across a group of weather widgets. A type is written to
 * HasPresetWeatherIconProperty members directly and to HasForecastTypeProperty members as their
 * forecast type, unwrapping HasWidgetProperty wrappers. One notification fires if any member
 * changed. addWidget attaches a change callback and adopts the first positive type among members
 * if none is set, falling back to 1 otherwise, then pushes the result to every member.
 * acceptVisitor lets a preset visitor see the proxy and then its forecast and condition widgets.
 */
package com.solvino.sunray.model.creation.proxy;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.preset.ChangeablePreset;
import com.solvino.sunray.editor.controls.preset.PresetTypeVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasForecastTypeProperty;
import com.solvino.sunray.model.creation.property.HasPresetWeatherIconProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import java.util.ArrayList;
import java.util.List;

public class HasPresetWeatherIconPropertyProxy extends SunrayWidget
        implements WidgetProxy, HasPresetWeatherIconProperty, ChangeablePreset {

    /**
     * Marks that no type has been chosen yet; reloadWeatherType only searches the members while
     * this holds.
     */
    private static final int UNDEFINED = -1;
    private static final int DEFAULT_WEATHER_ICON_TYPE = 1;

    public HasPresetWeatherIconPropertyProxy() {
        super();
        type = "HasPresetWeatherIconPropertyProxy";
        widgets = new ArrayList<>();
    }

    private List<SunrayWidget> widgets;
    private int weatherIconType = UNDEFINED;

    @Override
    public void setWeatherIconType(int weatherIconType) {
        this.weatherIconType = weatherIconType;

        // At most one notification, and only if at least one member actually changed.
        boolean result = false;
        for (SunrayWidget widget : widgets) {
            result |= setWeatherIconType(widget, this.weatherIconType);
        }
        if (result) {
            notifyPropertyChanged(0);
        }
    }

    @Override
    public int getWeatherIconType() {
        reloadWeatherType();
        return weatherIconType;
    }

    @Override
    public void setWeatherIconHeight(int height) {

    }

    @Override
    public int getWeatherIconHeight() {
        return 0;
    }

    @Override
    public void setWeatherIconWidth(int width) {

    }

    @Override
    public int getWeatherIconWidth() {
        return 0;
    }

    @Override
    public void acceptVisitor(PresetTypeVisitor visitor) {
        // The proxy is visited first, then each eligible member in list order.
        visitor.processHasPresetWeatherIconPropertyProxy(this);
        for (SunrayWidget widget : widgets) {
            acceptVisitor(widget, visitor);
        }
    }

    @Override
    public void addWidget(SunrayWidget widget) {
        // Duplicates are ignored, so the callback isn't attached twice.
        if (!widgets.contains(widget)) {
            widget.addOnPropertyChangedCallback(onPropertyChangedCallback);

            widgets.add(widget);

            reloadWeatherType();
            // Example: if the only member reports 0, reloadWeatherType leaves -1 and every member
            // is set to 1; had it reported 3, all members would get 3.
            setWeatherIconType(weatherIconType == UNDEFINED ? DEFAULT_WEATHER_ICON_TYPE : weatherIconType);
        }
    }

    @Override
    public void removeWidget(SunrayWidget widget) {
        if (widgets.contains(widget)) {
            widget.removeOnPropertyChangedCallback(onPropertyChangedCallback);

            widgets.remove(widget);
        }
    }

    @Override
    public void clearWidgets() {
        for (SunrayWidget widget : widgets) {
            widget.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        widgets.clear();
    }

    @Override
    public List<SunrayWidget> getWidgets() {
        // Returns the live list; changes made through it skip callback registration.
        return widgets;
    }

    /**
     * A ChangeablePreset is visited only if it is a ForecastWidget or WeatherConditionWidget.
     * Because that check comes first, any other ChangeablePreset is neither visited nor unwrapped.
     */
    private void acceptVisitor(SunrayWidget widget, PresetTypeVisitor visitor) {
        if (widget instanceof ChangeablePreset) {
            if (widget instanceof ForecastWidget || widget instanceof WeatherConditionWidget) {
                ((ChangeablePreset) widget).acceptVisitor(visitor);
            }
        } else if (widget instanceof HasWidgetProperty) {
            acceptVisitor(((HasWidgetProperty) widget).getWidget(),visitor);
        }
    }

    /**
     * Returns 0, meaning no type, for null or unsupported widgets, so callers treat only positive
     * values as real.
     */
    private int getWeatherIconType(SunrayWidget widget) {
        if (widget == null) return 0;

        if (widget instanceof HasPresetWeatherIconProperty) {
            return ((HasPresetWeatherIconProperty) widget).getWeatherIconType();
        } else if (widget instanceof HasForecastTypeProperty) {
            return ((HasForecastTypeProperty) widget).getForecastType();
        } else if (widget instanceof HasWidgetProperty) {
            return getWeatherIconType(((HasWidgetProperty) widget).getWidget());
        }

        return 0;
    }

    private boolean setWeatherIconType(SunrayWidget widget, int weatherIconType) {
        if (widget == null) return false;

        // Order matters: a widget with both properties gets its icon type set and its forecast
        // type left alone.
        if (widget instanceof HasPresetWeatherIconProperty) {
            if (((HasPresetWeatherIconProperty) widget).getWeatherIconType() != weatherIconType) {
                ((HasPresetWeatherIconProperty) widget).setWeatherIconType(weatherIconType);
                return true;
            }
        } else if (widget instanceof HasForecastTypeProperty) {
            if (((HasForecastTypeProperty) widget).getForecastType() != weatherIconType) {
                ((HasForecastTypeProperty) widget).setForecastType(weatherIconType);
                return true;
            }
        } else if (widget instanceof HasWidgetProperty) {
            return setWeatherIconType(((HasWidgetProperty) widget).getWidget(), weatherIconType);
        }

        return false;
    }

    private void reloadWeatherType() {
        if (weatherIconType == UNDEFINED) {
            for (SunrayWidget widget : widgets) {
                int weatherIconType = getWeatherIconType(widget);
                // Zero and negative results are skipped, so the first member with a positive type
                // wins.
                if (weatherIconType > 0) {
                    this.weatherIconType = getWeatherIconType(widget);
                    break;
                }
            }
        }
    }

    private OnPropertyChangedCallback onPropertyChangedCallback = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // Re-applies the stored type when a member reports -9999; members already matching are
            // left alone and no notification follows.
            if (-9999 == propertyId) {
                setWeatherIconType(weatherIconType);
            }
        }
    };
}
