/*
 * Builds a watch hand bundle in one of two modes, chosen by whether any of the hour, minute or
 * second hand images is set. In image mode it records the hand order, renders each hand that has
 * an image into a hash-named PNG, and lists that name both in the files list and in the matching
 * hour, minute or second slot; hands without an image stay unset. In colour mode, reached only
 * when all three images are null, it stores the hand type and the three hand colours as solid
 * colour strings. The mode choice and the per-hand checks use the same null tests.
 */
package com.solvino.sunray.bundle.bundler.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.clock.WatchHandBundle;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.clock.WatchHandWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class WatchHandBundler extends BaseBundler<WatchHandBundle, WatchHandWidget> {

    public WatchHandBundler(final Context context, final WatchHandWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public WatchHandBundle bundle() {
        WatchHandBundle watchHandBundle = new WatchHandBundle();
        // Example: if only a minute image is set, the bundle gets the hand order and one minute
        // file. The hand type and all colours are left out, even for the hour and second hands.
        if (isCustomImage()) {
            watchHandBundle.setWatchHandOrder(getSrc().getWatchHandOrder());
            WatchHandWidgetRenderer watchHandWidgetRenderer = (WatchHandWidgetRenderer) WidgetRendererFactory.create(null, getSrc());
            if (isSelectedHourImage()) {
                String fileName = generateWatchHandImage(watchHandWidgetRenderer, getSrc().getHourWatchHandImage());
                watchHandBundle.getFiles().add(fileName);
                watchHandBundle.setHourImage(fileName);
            }

            if (isSelectedMinuteImage()) {
                String fileName = generateWatchHandImage(watchHandWidgetRenderer, getSrc().getMinuteWatchHandImage());
                watchHandBundle.getFiles().add(fileName);
                watchHandBundle.setMinuteImage(fileName);
            }

            if (isSelectedSecondImage()) {
                String fileName = generateWatchHandImage(watchHandWidgetRenderer, getSrc().getSecondWatchHandImage());
                watchHandBundle.getFiles().add(fileName);
                watchHandBundle.setSecondImage(fileName);
            }

        } else {
            // Each of the three colour getters is dereferenced, so in this mode they must all
            // return non-null values.
            watchHandBundle.setWatchHandType(getSrc().getWatchHandType());
            watchHandBundle.setHourColor(getSrc().getHourHandColor().toSolidColorString());
            watchHandBundle.setMinuteColor(getSrc().getMinuteHandColor().toSolidColorString());
            watchHandBundle.setSecondColor(getSrc().getSecondHandColor().toSolidColorString());

        }

        return watchHandBundle;
    }

    /**
     * True when at least one hand image is non-null.
     */
    private boolean isCustomImage() {
        return isSelectedHourImage() || isSelectedMinuteImage() || isSelectedSecondImage();
    }

    private boolean isSelectedSecondImage() {
        return getSrc().getSecondWatchHandImage() != null;
    }

    private boolean isSelectedMinuteImage() {
        return getSrc().getMinuteWatchHandImage() != null;
    }

    private boolean isSelectedHourImage() {
        return getSrc().getHourWatchHandImage() != null;
    }

    /**
     * The bitmap is sized to the hand image and drawn through the renderer. It is saved under a
     * random name, recycled, then renamed to the MD5 of the file, so identical hand images resolve
     * to the same file name.
     */
    private String generateWatchHandImage(final WatchHandWidgetRenderer watchHandWidgetRenderer, final Image watchHand) {
        Bitmap bitmap = Bitmap.createBitmap(watchHand.getWidth(), watchHand.getHeight(), Bitmap.Config.ARGB_4444);
        watchHandWidgetRenderer.drawWatchHandImage(new Canvas(bitmap), getContext(), new DrawableImage(watchHand));

        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
        ImageUtils.bitmapToFile(file, bitmap);

        bitmap.recycle();
        return FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();
    }
}
