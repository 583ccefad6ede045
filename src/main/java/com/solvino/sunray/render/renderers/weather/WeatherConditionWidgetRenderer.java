/*
 * Draws one weather icon at the widget's centre, rotated by the widget's rotation. The icon comes
 * from the widget's custom images when it has any, and from its preset icons otherwise. Both lists
 * are indexed by position in WeatherConditionType.values(), so the current type's position picks
 * the icon. The lists are filled at construction and on two property ids, and every property
 * change reapplies the widget alpha. When the widget is selected, a 195-pixel selector image is
 * loaded from framesPath on the first call and drawn on later calls.
 */
package com.solvino.sunray.render.renderers.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherConditionType;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Widget renderer for the WeatherConditionWidget
 *
 */

public class WeatherConditionWidgetRenderer extends WidgetRenderer {

    /**
     * Holds the selector image drawn when the widget is selected; null until the first
     * drawBoundingRect call starts its load.
     */
    private DrawableImage boundingRect;

    private List<DrawableImage> presetWeatherIcons = new ArrayList<>();
    private List<DrawableImage> customWeatherIcons = new ArrayList<>();

    private WeatherConditionWidget weatherConditionWidget;

    public WeatherConditionWidgetRenderer(final View view, final WeatherConditionWidget weatherConditionWidget) {
        super(view);
        this.weatherConditionWidget = weatherConditionWidget;

        weatherConditionWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only these two property ids rebuild the icon lists, which drops bitmaps loaded
                // into the old wrappers; alpha is reapplied on every change.
                if (propertyId == 809
                        || propertyId == 812) {
                    setUpWeatherConditionImages();
                }

                if(customWeatherIcons != null) {
                    for(DrawableImage image: customWeatherIcons) {
                        // Wrappers around null list entries have no Image, so they are skipped.
                        if(image.getImage() != null) {
                            image.getImage().setAlpha(weatherConditionWidget.getAlpha());
                        }
                    }
                }

                if(presetWeatherIcons != null) {
                    for(DrawableImage image: presetWeatherIcons) {
                        if(image.getImage() != null) {
                            image.getImage().setAlpha(weatherConditionWidget.getAlpha());
                        }
                    }
                }
            }
        });

        setUpWeatherConditionImages();
    }

    /**
     * Sets up weather images including custom images and preset images
     */
    private void setUpWeatherConditionImages() {
        // A null entry keeps its slot as an icon that draws nothing, so later icons stay at their
        // WeatherConditionType index.
        presetWeatherIcons.clear();
        for(Image image: weatherConditionWidget.getPresetWeatherIconImages()) {
            this.presetWeatherIcons.add(new DrawableImage(image));
        }

        // The custom list is rebuilt only when custom images exist. If the widget's images become
        // empty, the old wrappers stay, but draw and lookup switch to presets because they test
        // the widget, not this list.
        if(isSelectedCustomWeatherIcons()) {
            customWeatherIcons.clear();
            for (Image image : weatherConditionWidget.getImages()) {
                this.customWeatherIcons.add(new DrawableImage(image));
            }
        }
    }

    /**
     * Decides the icon source for both draw and lookup; a null or empty image list means presets.
     */
    private boolean isSelectedCustomWeatherIcons() {
        return weatherConditionWidget.getImages() != null && weatherConditionWidget.getImages().size() > 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the active list is loaded; each arriving bitmap is stored, its reference closed and
        // a redraw requested.
        if (isSelectedCustomWeatherIcons()) {
            for (DrawableImage image : customWeatherIcons) {
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image).subscribe(new Action1<CloseableReference<CloseableImage>>() {
                    @Override
                    public void call(CloseableReference<CloseableImage> closeableReference) {
                        image.setBitmap(closeableReference);
                        closeableReference.close();
                        invalidate();
                    }
                });
            }
        } else {
            for (DrawableImage image : presetWeatherIcons) {
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), image).subscribe(new Action1<CloseableReference<CloseableImage>>() {
                    @Override
                    public void call(CloseableReference<CloseableImage> closeableReference) {
                        image.setBitmap(closeableReference);
                        closeableReference.close();
                        invalidate();
                    }
                });
            }
        }

        canvas.save();
        // The rotation is about the widget centre, and no scale is applied in this renderer.
        canvas.rotate(weatherConditionWidget.getRotation(), weatherConditionWidget.getCenterX(), weatherConditionWidget.getCenterY());

        // A null result, which comes when custom icons are selected but the custom list is still
        // empty, skips drawing.
        DrawableImage image = fetchConditionImageByWeatherConditionType(weatherConditionWidget.getCurrentWeatherConditionType());
        if (image != null) {
            RendererUtils.drawDrawableImage(canvas, image, weatherConditionWidget.getCenterX(), weatherConditionWidget.getCenterY());
        }

        canvas.restore();
    }

    private DrawableImage fetchConditionImageByWeatherConditionType(final WeatherConditionType currentWeatherConditionType) {
        WeatherConditionType[] values = WeatherConditionType.values();
        // Matches by name to find the type's position; for example, if the current type is the
        // third constant, index 2 is read from the active list. A list shorter than values()
        // throws IndexOutOfBoundsException for a later type, and a null type throws on toString.
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(currentWeatherConditionType.toString())) {
                if (isSelectedCustomWeatherIcons()) {
                    if(customWeatherIcons.size() > 0) {
                        return customWeatherIcons.get(i);
                    }
                } else {
                    return presetWeatherIcons.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        if (boundingRect == null) {
            // The first call only creates the 195x195 image and starts its load, so nothing is
            // drawn; the callback's invalidate leads to later calls that take the else branch.
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath, "selector_center_image_big.png"), null, 195, 195));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(new Action1<CloseableReference<CloseableImage>>() {
                @Override
                public void call(CloseableReference<CloseableImage> closeableReference) {
                    boundingRect.setBitmap(closeableReference);
                    closeableReference.close();
                    invalidate();
                }
            });
        } else {
            // Drawn at the fixed point (240, 240), not at the widget centre.
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return weatherConditionWidget;
    }

    /**
     * A synchronous variant for offscreen canvases: it loads the icon blocking, sets the bitmap,
     * closes the reference and draws the icon at the canvas centre; a null image draws nothing.
     */
    public void drawWeatherIconImage(Canvas cropImageCanvas, Context context, DrawableImage drawableImage) {
        if (drawableImage != null) {
            CloseableReference<CloseableImage> closeableReference = RendererUtils.loadDrawableImageIfNeed(context, drawableImage);
            drawableImage.setBitmap(closeableReference);
            CloseableReference.closeSafely(closeableReference);
            RendererUtils.drawDrawableImage(cropImageCanvas, drawableImage, cropImageCanvas.getWidth() / 2, cropImageCanvas.getHeight() / 2);
        }
    }
}
