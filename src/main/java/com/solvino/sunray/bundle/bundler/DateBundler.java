/*
 * Bundles a DateWidget: it copies the format and center, then pre-renders the images that format
 * needs into MD5-named PNGs. Each name is recorded in the bundle's file list and in a list for its
 * purpose. "dd MMMM" renders the widget's month images and digit images. "a" renders AM and PM,
 * and "EEEE" renders seven weekday names starting with Sunday. Any other format produces no
 * images.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.DateBundle;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.clock.DateWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class DateBundler extends BaseBundler<DateBundle, DateWidget> {

    public DateBundler(Context context, DateWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public DateBundle bundle() {
        DateBundle bundle = new DateBundle();
        bundle.setFormat(getSrc().getDateFormat());
        bundle.setCenterX(getSrc().getCenterX());
        bundle.setCenterY(getSrc().getCenterY());

        generateImages(bundle);

        return bundle;
    }

    private void generateImages(final DateBundle bundle) {
        // The factory must return a DateWidgetRenderer for a DateWidget, or this cast throws.
        DateWidgetRenderer mRenderer = (DateWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        String format = getSrc().getDateFormat();
        // A switch on a null String throws NullPointerException, so a date format is required.
        switch (format) {
            case "dd MMMM":
                for (Image image : getSrc().getMonthImages()) {
                    generateDigitImageAndSave(mRenderer, bundle.getFiles(), bundle.getMonthImages(), image);
                }
                for (Image image : getSrc().getDigitImages()) {
                    generateDigitImageAndSave(mRenderer, bundle.getFiles(), bundle.getDigitImages(), image);
                }
                break;
            case "a":
                // Appended in this order, so the AM image comes before the PM image in the period
                // list.
                for (String text : new String[]{"AM", "PM"}) {
                    saveAndAddToFileList(mRenderer.drawText(getContext(), text), bundle, bundle.getPeriodImages());
                }
                break;
            case "EEEE":
                // Weekday images are appended Sunday first, so Sunday is at index 0.
                for (String text : new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"}) {
                    saveAndAddToFileList(mRenderer.drawText(getContext(), text), bundle, bundle.getWeekdayImages());
                }
                break;
        }
    }

    /**
     * Each Image is rendered at its own width and height, and the bitmap is recycled once it has
     * been written.
     */
    private void generateDigitImageAndSave(final DateWidgetRenderer mRenderer, final List<String> bundleFileList,
                                           final List<String> fileList, final Image image) {
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mRenderer.drawImage(canvas, getContext(), new DrawableImage(image));

        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");

        ImageUtils.bitmapToFile(file, bitmap);
        bitmap.recycle();
        // Identical renders get the same hash name and are appended again, so a list can contain
        // repeated names.
        File newFile = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png"));
        String name = newFile.getName();
        bundleFileList.add(name);
        fileList.add(name);
    }

    /**
     * Takes ownership of the bitmap and recycles it after writing, so callers must not use it
     * afterwards.
     */
    private void saveAndAddToFileList(final Bitmap bitmap, final DateBundle bundle, final List<String> fileList) {
        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");

        ImageUtils.bitmapToFile(file, bitmap);
        bitmap.recycle();
        File newFile = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png"));
        String name = newFile.getName();
        bundle.getFiles().add(name);
        fileList.add(name);
    }
}
