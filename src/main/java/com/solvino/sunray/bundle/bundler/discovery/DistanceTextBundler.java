/*
 * Renders each of the widget's digit images through the widget's renderer into a PNG named by its
 * content hash, then copies the widget's centre into the bundle. File names are appended to both
 * the files and images lists in the order of the digit images.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.DistanceTextBundle;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.discovery.DistanceTextWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class DistanceTextBundler extends BaseBundler<DistanceTextBundle, DistanceTextWidget> {

    public DistanceTextBundler(final Context context, final DistanceTextWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public DistanceTextBundle bundle() {
        DistanceTextBundle distanceTextBundle = new DistanceTextBundle();
        DistanceTextWidgetRenderer distanceTextWidgetRenderer = (DistanceTextWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        for (Image image : getSrc().getDigitImages()) {
            // The random name is temporary, since the MD5 can only be taken from the written file.
            // The bitmap is recycled as soon as it is saved. Two identical renders give the same
            // name, which then appears twice in each list.
            Bitmap bitmap = distanceTextWidgetRenderer.drawImage(getContext(), image);
            File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
            ImageUtils.bitmapToFile(file, bitmap);
            bitmap.recycle();
            String fileName = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();
            distanceTextBundle.getFiles().add(fileName);
            distanceTextBundle.getImages().add(fileName);
        }

        // The centre is copied as-is after all images are saved.
        distanceTextBundle.setCenterX(getSrc().getCenterX());
        distanceTextBundle.setCenterY(getSrc().getCenterY());

        return distanceTextBundle;
    }
}
