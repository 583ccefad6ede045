/*
 * Renders each image of a speed digit widget onto its own bitmap, sized from that image. It saves
 * each bitmap as a PNG named by the MD5 of its content and lists that name in the bundle's file
 * and image lists, in the same order as the widget's images.
 */
package com.solvino.sunray.bundle.bundler.speed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.speed.SpeedDigitBundle;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.speed.SpeedDigitWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class SpeedDigitBundler extends BaseBundler<SpeedDigitBundle, SpeedDigitWidget> {
    public SpeedDigitBundler(Context context, SpeedDigitWidget widget, String filesFolderPath) {
        super(context, widget, filesFolderPath);
    }

    @Override
    public SpeedDigitBundle bundle() {
        SpeedDigitBundle bundle = new SpeedDigitBundle();
        SpeedDigitWidgetRenderer renderer = (SpeedDigitWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        for (Image image : getSrc().getImages()) {
            // Each bitmap takes its image's own width and height, so digits of different sizes
            // each keep their size.
            Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
            renderer.drawDigitImage(new Canvas(bitmap), getContext(), new DrawableImage(image));
            // The helper recycles the bitmap once it is written, so the bitmap must not be used
            // after this call.
            saveAndAddToFileList(bitmap, bundle);
        }

        return bundle;
    }

    private void saveAndAddToFileList(Bitmap digitBitmap, SpeedDigitBundle speedDigitBundle) {
        // A random UUID name keeps the temporary file from clashing with other files in the folder
        // before its content hash is known.
        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
        ImageUtils.bitmapToFile(file, digitBitmap);
        digitBitmap.recycle();
        // Naming by MD5 makes the name depend only on the PNG's bytes, so two identical digit
        // images end up with the same name.
        String renamedFileName = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();

        speedDigitBundle.getFiles().add(renamedFileName);
        // Both lists get the same name, keeping them paired entry by entry.
        speedDigitBundle.getImages().add(renamedFileName);
    }
}
