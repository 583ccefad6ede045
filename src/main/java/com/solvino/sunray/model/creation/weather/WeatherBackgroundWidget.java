/*
 * Holds the state of a weather background element: a weather-type string plus a display alpha and
 * a current condition. Only the weather-type string is non-transient; the alpha and the condition
 * are marked transient. Each setter stores its value and then calls notifyPropertyChanged(0), so
 * the value is already in place when the change is reported. The image-customization side reaches
 * this widget through accept, which passes it to the visitor.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;

public class WeatherBackgroundWidget extends BackgroundWidget implements CustomizableImageControl, HasAlphaProperty {

    public static final transient String TYPE_TEMPERATURE = "temperature";

    public static final transient String TYPE_CONDITION = "condition";

    public static final transient int DEFAULT_IMAGE_INDEX = 0;

    /**
     * Marked transient, as is the condition below, so serialization that honors the modifier
     * leaves it out and a restored widget starts at full opacity with a clear sky.
     */
    private transient float alpha = 1f;

    private transient WeatherConditionType currentConditionType = WeatherConditionType.CLEAR_SKY;

    /**
     * Not transient, so unlike alpha and the condition this string is part of the serialized
     * state.
     */
    private String weatherType;

    public WeatherBackgroundWidget() {
        type = "WeatherBackgroundWidget";
    }

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(final String type) {
        weatherType = type;
        notifyPropertyChanged(0);
    }

    public WeatherConditionType getCurrentConditionType() {
        return currentConditionType;
    }

    public void setCurrentConditionType(final WeatherConditionType currentConditionType) {
        this.currentConditionType = currentConditionType;
        notifyPropertyChanged(0);
    }

    @Override
    public void accept(final CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(final float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(0);
    }
}
