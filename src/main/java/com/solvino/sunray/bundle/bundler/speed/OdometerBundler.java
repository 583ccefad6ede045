/*
 * Renders each of an odometer widget's images through its renderer and saves each one as a PNG
 * file in the files folder. It records each file's name in the bundle's file and image lists, in
 * the same order as the widget's images. After the loop, it copies in the text positions the
 * renderer reports.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.OdometerBundle;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.speed.OdometerWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class OdometerBundler extends BaseBundler<OdometerBundle, OdometerWidget> {
    public OdometerBundler(Context context, OdometerWidget odometerWidget, String filesFolderPath) {
        super(context, odometerWidget, filesFolderPath);
    }

    @Override
    public OdometerBundle bundle() {
        OdometerBundle odometerBundle = new OdometerBundle();
        OdometerWidgetRenderer renderer = (OdometerWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        // One file name is added per widget image, so an odometer with no images yields a bundle
        // with no files but still gets its positions.
        for (Image image : getSrc().getImages()) {
            Bitmap bitmap = renderer.drawDigitImage(getContext(), new DrawableImage(image));
            saveAndAddToFileList(bitmap, odometerBundle);
            bitmap.recycle();
        }
        // This runs after every digit has been drawn, so the positions come from the same renderer
        // instance that drew the images.
        odometerBundle.getPositions().addAll(renderer.fetchTextPositions());
        return odometerBundle;
    }

    private void saveAndAddToFileList(Bitmap digitBitmap, OdometerBundle odometerBundle) {
        // The file starts under a random UUID name because its content hash is not known until the
        // PNG has been written.
        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
        ImageUtils.bitmapToFile(file, digitBitmap);
        digitBitmap.recycle();
        // Renaming to the MD5 of the written file gives identical images the same name. The
        // returned file's name, not the original UUID name, is what gets stored.
        String renamedFileName = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();

        odometerBundle.getFiles().add(renamedFileName);
        // The same name goes into both lists, so files and images stay matched one to one.
        odometerBundle.getImages().add(renamedFileName);
    }
}
