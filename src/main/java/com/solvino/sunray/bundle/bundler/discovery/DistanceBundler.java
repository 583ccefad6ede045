/*
 * Builds a distance bundle from rendered images, saved as hash-named PNGs, and a target location
 * stored as float bit patterns. If any widget image has a non-empty URI, every widget image is
 * rendered and the bundle takes the custom name. Otherwise each digit image is rendered, followed
 * by a rendered "Distance" label, under the name "DistanceWidget". Every bitmap passes through
 * saveAsFileAndAddInBundle, which writes, recycles, renames and appends it to both lists.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.DistanceBundle;
import com.solvino.sunray.bundle.discovery.Location;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.discovery.DistanceWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class DistanceBundler extends BaseBundler<DistanceBundle, DistanceWidget> {

    /**
     * Bundle name used when custom images are chosen; the other mode uses the literal name in
     * bundle().
     */
    private static final String CUSTOM_DISTANCE_WIDGET = "CustomDistanceWidget";
    private static final String DISTANCE = "Distance";

    public DistanceBundler(final Context context, final DistanceWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public DistanceBundle bundle() {
        DistanceBundle distanceBundle = new DistanceBundle();
        DistanceWidgetRenderer distanceWidgetRenderer = (DistanceWidgetRenderer) WidgetRendererFactory.create(null, getSrc());
        // A single image with a URI is enough to enter this branch, and then all images in the
        // list are rendered, including those without a URI.
        if (isSelectedCustomImages()) {
            distanceBundle.setName(CUSTOM_DISTANCE_WIDGET);
            for (Image image : getSrc().getImages()) {
                saveAsFileAndAddInBundle(distanceWidgetRenderer.drawImage(getContext(), image), distanceBundle);
            }
        } else {
            distanceBundle.setName("DistanceWidget");
            for (Image image : getSrc().getDigitImages()) {
                saveAsFileAndAddInBundle(distanceWidgetRenderer.drawImage(getContext(), image), distanceBundle);
            }
            // Added after the loop, so in this mode the label image is always the last entry in
            // the images list.
            saveAsFileAndAddInBundle(distanceWidgetRenderer.drawTextImage(getContext(), DISTANCE), distanceBundle);
        }

        if (getSrc().getLocation() != null) {
            // Latitude and longitude are narrowed from double to float, dropping precision, and
            // then stored as the float's IEEE 754 bit pattern in an int; for example, 1.0f becomes
            // 0x3F800000.
            distanceBundle.setLocation(new Location(Float.floatToRawIntBits((float) getSrc().getLocation().lat), Float.floatToRawIntBits((float) getSrc().getLocation().lng)));
        } else {
            // With no location, both coordinates carry NaN bits instead of 0, because 0, 0 is
            // itself a valid coordinate.
            distanceBundle.setLocation(new Location(Float.floatToRawIntBits(Float.NaN), Float.floatToIntBits(Float.NaN)));
        }
        return distanceBundle;
    }

    /**
     * True only when the list is non-null, not empty, and at least one image has a non-empty URI.
     * A null list, an empty list, or URIs that are all null or empty give false.
     */
    private boolean isSelectedCustomImages() {
        if (getSrc().getImages() != null && getSrc().getImages().size() > 0) {
            for (Image image : getSrc().getImages()) {
                if (!TextUtils.isEmpty(image.getUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Consumes the bitmap: it is recycled after writing, so the caller must not use it afterwards.
     * Identical bitmaps hash to the same name, which is then appended once for each call.
     */
    private void saveAsFileAndAddInBundle(final Bitmap bitmapImage, final DistanceBundle distanceBundle) {
        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
        ImageUtils.bitmapToFile(file, bitmapImage);
        bitmapImage.recycle();
        String fileName = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();
        distanceBundle.getFiles().add(fileName);
        distanceBundle.getImages().add(fileName);
    }
}
