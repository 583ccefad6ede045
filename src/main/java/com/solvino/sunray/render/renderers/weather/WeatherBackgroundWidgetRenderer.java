/*
 * Draws the weather background. When the widget's weather type string is "temperature", it first
 * fills a circle with a fixed colour, and then the base background renderer draws on top, using
 * the backgroundImage chosen here. On every property change the callback pushes the widget alpha
 * to each background image and chooses backgroundImage again from the current condition type.
 * backgroundImage and backgroundPaint are inherited state shared with the base renderer. The
 * constructor selects no image itself.
 */
package com.solvino.sunray.render.renderers.weather;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionType;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.PaintUtils;
import com.solvino.sunray.render.renderers.BackgroundWidgetRenderer;

/**
 * A renderer for rendering the weather background widget
 *
 */
public class WeatherBackgroundWidgetRenderer extends BackgroundWidgetRenderer {

    private WeatherBackgroundWidget weatherBackgroundWidget;

    public WeatherBackgroundWidgetRenderer(View view, WeatherBackgroundWidget weatherBackgroundWidget) {
        super(view, weatherBackgroundWidget);
        this.weatherBackgroundWidget = weatherBackgroundWidget;

        weatherBackgroundWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Alpha is set on each Image in the widget's list before the wrapper is rebuilt
                // below.
                if(weatherBackgroundWidget.getImages() != null) {
                    for(Image image: weatherBackgroundWidget.getImages()) {
                        image.setAlpha(weatherBackgroundWidget.getAlpha());
                    }
                }

                setUpBackgroundImage();
            }
        });
    }

    private void setUpBackgroundImage() {
        // A null or empty list clears backgroundImage.
        if(weatherBackgroundWidget.getImages() == null || weatherBackgroundWidget.getImages().isEmpty()) {
            backgroundImage = null;
        } else {
            // When the list has no more entries than getRenderImageIndex, entry 0 is used; for
            // example, an index of 8 with only 8 images picks entry 0. Otherwise the condition
            // type picks the entry.
            if(weatherBackgroundWidget.getImages().size() <= getRenderImageIndex()) {
                Image image = weatherBackgroundWidget.getImages().get(0);
                backgroundImage = new DrawableImage(image);
            } else {
                Image image = weatherBackgroundWidget.getImages().get(getPositionByWeatherType(weatherBackgroundWidget.getCurrentConditionType()));
                backgroundImage = new DrawableImage(image);
            }
        }
    }

    /**
     * Gets correct image position by weather type
     * @param weatherType the current weather condition
     * @return
     * position
     */
    private int getPositionByWeatherType(WeatherConditionType weatherType) {
        // Entry 0 is the fallback for every unlisted type, and the listed types take entries 1 to
        // 8. A null weatherType makes the switch throw NullPointerException.
        switch (weatherType) {
            case FEW_CLOUDS:
                return 1;
            case CLOUDY:
                return 2;
            case LIGHT_RAIN:
                return 3;
            case RAIN:
                return 4;
            case MOSTLY_CLOUDY:
                return 5;
            case THUNDERSTORM:
                return 6;
            case FOG:
                return 7;
            case SNOW:
                return 8;
            default:
                return 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is painted first so that the base renderer's drawing lands on top of it.
        drawTemperatureColor(canvas);
        super.draw(canvas);
    }

    private void drawTemperatureColor(final Canvas canvas) {
        if(!"temperature".equals(weatherBackgroundWidget.getWeatherType())) {
            return;
        }

        // The fill is one fixed colour resource wrapped in a Gradient, applied to the shared
        // backgroundPaint through PaintUtils together with the widget.
        PaintUtils.setColor(backgroundPaint, weatherBackgroundWidget, new Gradient(ContextCompat.getColor(getContext(), R.color.weather_background_32_celsius)));

        // The radius is half the widget width, so the circle spans the widget's full width around
        // its centre.
        canvas.drawCircle(
                weatherBackgroundWidget.getCenterX(),
                weatherBackgroundWidget.getCenterY(),
                weatherBackgroundWidget.getWidth() / 2,
                backgroundPaint);
    }

    @Override
    public SunrayWidget getWidget() {
        return weatherBackgroundWidget;
    }
}
