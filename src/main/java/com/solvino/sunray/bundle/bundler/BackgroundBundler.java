/*
 * Turns a background widget model into a background bundle holding one rendered bitmap per image.
 * The bundle subclass is chosen from the widget's type string. Each image is then drawn over the
 * background colour on a canvas the size of the widget. With no images but a gradient, a single
 * bitmap holding only the background drawing is produced. All drawing is delegated to the renderer
 * obtained from WidgetRendererFactory.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.BackgroundBundle;
import com.solvino.sunray.bundle.clock.HourlyBackgroundBundle;
import com.solvino.sunray.bundle.discovery.DistanceBackgroundBundle;
import com.solvino.sunray.bundle.weather.TemperatureBackgroundBundle;
import com.solvino.sunray.bundle.weather.WeatherConditionBackgroundBundle;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.BackgroundWidgetRenderer;

import java.util.List;

public class BackgroundBundler extends BaseBundler<BackgroundBundle, BackgroundWidget> {

    public BackgroundBundler(Context context, BackgroundWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public BackgroundBundle bundle() {
        // Null for an unmatched type or weather type; the later getImageBitmaps call needs a
        // non-null bundle, so the widget must be one of the four handled kinds.
        final BackgroundBundle backgroundBundle = fetchBackgroundBundleByType();
        // The cast requires the factory to return a BackgroundWidgetRenderer for this widget.
        final BackgroundWidgetRenderer renderer = (BackgroundWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        List<Image> images = getSrc().getImages();
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                // A new ARGB_4444 bitmap per image at 2 bytes per pixel; for example, a 400x400
                // widget takes 320,000 bytes for each image.
                final Bitmap groundImage = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(groundImage);
                // The colour is drawn first so the image is painted on top of it.
                renderer.drawBackgroundColor(canvas);
                renderer.drawBackgroundImage(canvas, getContext(), new DrawableImage(image));
                backgroundBundle.getImageBitmaps().add(groundImage);
            }

            // With two or more images, imageType keeps the value the chosen bundle class started
            // with; only exactly one image forces single.
            if (images.size() == 1) {
                backgroundBundle.setImageType("single");
            }
        } else if (getSrc().getGradient() != null) {
            backgroundBundle.setImageType("single"); // gradient use single mode too
            final Bitmap groundImage = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
            // No image is drawn in this branch; the bitmap holds only what drawBackgroundColor
            // paints.
            renderer.drawBackgroundColor(new Canvas(groundImage));
            backgroundBundle.getImageBitmaps().add(groundImage);
        }
        // With neither images nor a gradient, the bundle is returned with no bitmaps.
        return backgroundBundle;
    }

    private BackgroundBundle fetchBackgroundBundleByType() {
        final String type = getSrc().getType();
        BackgroundBundle backgroundBundle = null;
        // A switch on a null String throws NullPointerException.
        switch(type) {
            case "HourlyBackgroundWidget":
                backgroundBundle = new HourlyBackgroundBundle();
                break;
            case "WeatherBackgroundWidget":
                final WeatherBackgroundWidget weatherBackgroundWidget = (WeatherBackgroundWidget) getSrc();
                // equals is called on getWeatherType(), so a null weather type throws here; any
                // value other than condition or temperature leaves the result null.
                if (weatherBackgroundWidget.getWeatherType().equals("condition")) {
                    backgroundBundle = new WeatherConditionBackgroundBundle();
                } else if (weatherBackgroundWidget.getWeatherType().equals("temperature")) {
                    backgroundBundle = new TemperatureBackgroundBundle();
                }
                break;
            case "DistanceBackgroundWidget":
                backgroundBundle = new DistanceBackgroundBundle();
                break;
            case "BackgroundWidget":
                backgroundBundle = new BackgroundBundle();
                break;
            default:
                break;
        }
        return backgroundBundle;
    }
}
