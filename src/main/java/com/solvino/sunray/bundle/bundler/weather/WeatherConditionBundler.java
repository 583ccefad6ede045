/*
 * Builds a weather-condition bundle in one of two forms, and isImagesSelected decides which. When
 * the widget supplies a usable set of custom images, each one is drawn at its own size onto a
 * fresh bitmap and saved as a PNG named by the MD5 of its contents. That name is then listed in
 * the bundle's images and files. Otherwise the bundle carries only the built-in icon type and its
 * color as a solid color string.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.WeatherConditionBundle;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.renderers.weather.WeatherConditionWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class WeatherConditionBundler extends BaseBundler<WeatherConditionBundle, WeatherConditionWidget> {
    public WeatherConditionBundler(Context context, WeatherConditionWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public WeatherConditionBundle bundle() {
        WeatherConditionBundle bundle = new WeatherConditionBundle();
        if (this.isImagesSelected()) {

            WeatherConditionWidgetRenderer renderer = new WeatherConditionWidgetRenderer(null, getSrc());
            for (Image image : getSrc().getImages()) {
                // Each bitmap matches the source image's width and height; ARGB_4444 stores 16
                // bits per pixel.
                Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                renderer.drawWeatherIconImage(canvas, getContext(), new DrawableImage(image));
                // The file is first written under a random UUID name because the MD5-based name
                // depends on the saved bytes.
                File imageFile = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
                ImageUtils.bitmapToFile(imageFile, bitmap);
                bitmap.recycle();
                File md5ImageFile = new File(imageFile.getParentFile(), FileUtils.calculateMD5(imageFile) + ".png");
                File newImageFile = FileUtils.rename(imageFile, md5ImageFile);
                String fileName = newImageFile.getName();
                bundle.getImages().add(fileName);
                bundle.getFiles().add(fileName);
            }

        } else {
                bundle.setWeatherIconType(getSrc().getWeatherIconType());
                bundle.setWeatherIconColor(getSrc().getWeatherIconColor().toSolidColorString());
        }

        return bundle;
    }

    /**
     * Returns false for a null list, or for a list with any null entry or any entry with an empty
     * URI. So one missing image switches the whole bundle to the icon form. An empty list returns
     * true, which gives a bundle with no images and no icon type.
     */
    private boolean isImagesSelected() {
        List<Image> images = getSrc().getImages();
        if (images == null) {
            return false;
        }

        for (Image image : images) {
            if (image == null || TextUtils.isEmpty(image.getUri())) {
                return false;
            }
        }

        return true;
    }
}
