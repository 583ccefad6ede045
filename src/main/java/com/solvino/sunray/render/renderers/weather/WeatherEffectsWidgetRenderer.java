/*
 * Draws a circular weather effect image chosen by the current WeatherConditionType, scaled about
 * the widget centre, and draws a 480-pixel selector image when the widget is selected.
 * effectImages is built once in the constructor and indexed by position in
 * WeatherConditionType.values(). Property changes only reapply alpha to those images and never
 * rebuild the list. Bitmaps arrive through asynchronous loads started on each draw, and each
 * arrival calls invalidate.
 */
package com.solvino.sunray.render.renderers.weather;

import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherConditionType;
import com.solvino.sunray.model.creation.weather.WeatherEffectsWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Renders WeatherEffectsWidget
 *
 */
public class WeatherEffectsWidgetRenderer extends WidgetRenderer {

    /**
     * Bounding rect when the WeatherEffectsWidget is selected
     */
    private DrawableImage boundingRect;

    /**
     * One wrapper per effect image, in WeatherConditionType order.
     */
    private List<DrawableImage> effectImages = new ArrayList<>();

    private WeatherEffectsWidget weatherEffectsWidget;

    public WeatherEffectsWidgetRenderer(final View view, WeatherEffectsWidget weatherEffectsWidget) {
        super(view);
        this.weatherEffectsWidget = weatherEffectsWidget;

        weatherEffectsWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(effectImages != null) {
                    for(DrawableImage image: effectImages) {
                        // getImage is used without a null check, so every entry must wrap an Image
                        // for this pass to run.
                        image.getImage().setAlpha(weatherEffectsWidget.getAlpha());
                    }
                }
            }
        });
        setUpEffectImages();
    }

    private void setUpEffectImages() {
        // Clearing first keeps positions in line with the widget list if this runs again.
        effectImages.clear();
        for(Image image: weatherEffectsWidget.getEffectImages()) {
            effectImages.add(new DrawableImage(image));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if(!weatherEffectsWidget.isVisible()) {
            return;
        }
        // The save count lets restoreToCount drop the scale after drawing.
        int count =  canvas.save();
        canvas.scale(weatherEffectsWidget.getScale(),
                weatherEffectsWidget.getScale(),
                weatherEffectsWidget.getCenterX(),
                weatherEffectsWidget.getCenterY());

        for(DrawableImage image: effectImages) {
            // onError is empty, so a failed load leaves the wrapper without a bitmap and asks for
            // no redraw.
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image).subscribe(new Subscriber<CloseableReference<CloseableImage>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(CloseableReference<CloseableImage> closeableImageCloseableReference) {
                    image.setBitmap(closeableImageCloseableReference);
                    closeableImageCloseableReference.close();
                    invalidate();
                }
            });
        }

        // Drawn through drawCircleImage, which also takes the widget itself; nothing is drawn when
        // no type matches.
        DrawableImage image = fetchEffectImageByWeatherConditionType(weatherEffectsWidget.getCurrentWeatherConditionType());
        if(image != null) {
            RendererUtils.drawCircleImage(canvas, image, weatherEffectsWidget);
        }

        canvas.restoreToCount(count);
    }

    private DrawableImage fetchEffectImageByWeatherConditionType(final WeatherConditionType currentWeatherConditionType) {
        WeatherConditionType[] values = WeatherConditionType.values();
        // The position of the current type's name in values() indexes effectImages; for example,
        // the fifth constant takes entry 4. Fewer effect images than constants throws
        // IndexOutOfBoundsException when a later type is current.
        for(int i=0; i < values.length;i++) {
            if(values[i].toString().equals(currentWeatherConditionType.toString())) {
                return effectImages.get(i);
            }
        }
        return null;
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        if(boundingRect == null) {
            // The first call only creates the 480x480 selector and starts its load; once it
            // arrives, invalidate leads to a later call that draws it.
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath, "selector_full.png"), null, 480, 480));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(new Action1<CloseableReference<CloseableImage>>() {
                @Override
                public void call(CloseableReference<CloseableImage> closeableReference) {
                    boundingRect.setBitmap(closeableReference);
                    closeableReference.close();
                    invalidate();
                }
            });
        } else {
            // The fixed point (240, 240) is half of the 480-pixel selector size.
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240 ,240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return weatherEffectsWidget;
    }
}
