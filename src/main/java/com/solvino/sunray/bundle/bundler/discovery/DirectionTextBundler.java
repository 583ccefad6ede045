/*
 * Renders eight direction labels as PNG images of a shared height, then records the widget's
 * centre in the bundle. The height is measured first across all labels at the widget's font size,
 * so every image is drawn with the tallest label's height. Each label's bitmap is written under a
 * random name, recycled, and renamed to the MD5 of its contents. The final name is appended to
 * both the files and images lists, in label order.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.DirectionTextBundle;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.render.renderers.discovery.DirectionTextWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class DirectionTextBundler extends BaseBundler<DirectionTextBundle, DirectionTextWidget> {

    /**
     * This order is the order of images in the bundle: index 0 is North, and each following index
     * moves clockwise by one of eight points.
     */
    private String[] directionTexts = {
            "North",
            "North-East",
            "East",
            "South-East",
            "South",
            "South-West",
            "West",
            "North-West"
    };

    public DirectionTextBundler(final Context context, final DirectionTextWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public DirectionTextBundle bundle() {
        DirectionTextBundle directionTextBundle = new DirectionTextBundle();
        DirectionTextWidgetRenderer directionTextWidgetRenderer = new DirectionTextWidgetRenderer(null, getSrc());
        // Measured once before the loop so all eight images match. Example: if the tallest label's
        // bounds are 30 px high, every label is drawn with height 30.
        int imageHeight = fetchImageHeight();
        for (String text : directionTexts) {
            Bitmap bitmap = directionTextWidgetRenderer.drawTextImage(getContext(), imageHeight, text);

            File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
            ImageUtils.bitmapToFile(file, bitmap);
            bitmap.recycle();
            String fileName = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();
            directionTextBundle.getFiles().add(fileName);
            directionTextBundle.getImages().add(fileName);
        }

        directionTextBundle.setCenterX(getSrc().getCenterX());
        directionTextBundle.setCenterY(getSrc().getCenterY());

        return directionTextBundle;
    }

    /**
     * Returns the largest text-bounds height among all labels, measured with a Paint set to the
     * widget's font size. Because it starts at 0, it returns 0 if every bound is empty.
     */
    private int fetchImageHeight() {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(getSrc().getFontSize());

        int height = 0;
        for (String text : directionTexts) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            if (bounds.height() > height) {
                height = bounds.height();
            }
        }

        return height;
    }
}
