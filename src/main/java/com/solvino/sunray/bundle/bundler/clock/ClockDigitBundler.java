/*
 * Converts a clock digit widget into a bundle: it fixes the time format, renders each of the
 * widget's images into a PNG in the files folder, and records the resulting file names. Each image
 * is drawn by the widget's renderer onto a fresh bitmap, written under a random name, and then
 * renamed to the MD5 hash of its contents, so identical renders share a name. An image's position
 * in the widget's list decides its role: the last one is filed as punctuation and all earlier ones
 * as digits.
 */
package com.solvino.sunray.bundle.bundler.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.clock.ClockDigitBundle;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.clock.ClockDigitWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ClockDigitBundler extends BaseBundler<ClockDigitBundle, ClockDigitWidget> {

    /**
     * Written unchanged into every bundle: two-digit 24-hour hours and two-digit minutes,
     * separated by a colon.
     */
    private static final String CLOCK_DIGIT_TIME_FORMAT = "HH:mm";

    public ClockDigitBundler(final Context context, final ClockDigitWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public ClockDigitBundle bundle() {
        ClockDigitBundle clockDigitBundle = new ClockDigitBundle();
        clockDigitBundle.setFormat(CLOCK_DIGIT_TIME_FORMAT);
        generateImages(clockDigitBundle);
        return clockDigitBundle;
    }

    /**
     * Every image goes into the files list, and its index decides its second list. Example: with
     * 11 images, indices 0–9 become digit images and index 10 the punctuation image. With one
     * image it is punctuation only. With an empty list, lastIndex is -1 and the loop never runs.
     */
    private void generateImages(final ClockDigitBundle clockDigitBundle) {
        ClockDigitWidgetRenderer clockDigitWidgetRenderer = (ClockDigitWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        List<Image> images = getSrc().getImages();
        int lastIndex = images.size() - 1;
        for (int i = 0; i < images.size(); i++) {
            String fileName = generateDigitImage(clockDigitWidgetRenderer, images.get(i));
            clockDigitBundle.getFiles().add(fileName);
            if (i == lastIndex) {
                clockDigitBundle.getPunctuationImages().add(fileName);
            } else {
                clockDigitBundle.getDigitImages().add(fileName);
            }
        }
    }

    /**
     * The bitmap takes the image's own width and height. The file must be written before it can be
     * hashed, hence the temporary random name. The bitmap is recycled once its pixels are on disk,
     * and the returned name is the hash-based one, not the random one.
     */
    private String generateDigitImage(final ClockDigitWidgetRenderer clockDigitWidgetRenderer, final Image digitImage) {
        Bitmap bitmap = Bitmap.createBitmap(digitImage.getWidth(), digitImage.getHeight(), Bitmap.Config.ARGB_4444);
        clockDigitWidgetRenderer.drawDigitImage(new Canvas(bitmap), getContext(), new DrawableImage(digitImage));

        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
        ImageUtils.bitmapToFile(file, bitmap);

        bitmap.recycle();
        return FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();
    }
}
