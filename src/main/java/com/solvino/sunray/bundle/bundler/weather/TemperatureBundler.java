/*
 * Renders each of a temperature widget's digit images as a PNG and records them in a bundle along
 * with the widget's center. Each PNG is saved under a random UUID name and then renamed to the MD5
 * of its contents. The final name goes into both the files list and the images list, in the order
 * the widget supplies its digit images.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.TemperatureBundle;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.render.renderers.weather.TemperatureWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class TemperatureBundler extends BaseBundler<TemperatureBundle, TemperatureWidget> {
    public TemperatureBundler(Context context, TemperatureWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public TemperatureBundle bundle() {
        TemperatureBundle bundle = new TemperatureBundle();
        bundle.setCenterX(getSrc().getCenterX());
        bundle.setCenterY(getSrc().getCenterY());

        TemperatureWidgetRenderer renderer = new TemperatureWidgetRenderer(null, getSrc());

        for (Image digitImage : getSrc().getDigitImages()) {
            Bitmap bitmap = renderer.drawCharacterImage(getContext(), digitImage);
            // The hash needs the written file, so a UUID name stands in until the content-based
            // name is known.
            File imageFile = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
            ImageUtils.bitmapToFile(imageFile, bitmap);
            // The bitmap is needed only until it is written, so it is recycled at once to free its
            // pixel memory before the next digit is drawn.
            bitmap.recycle();
            File md5ImageFile = new File(imageFile.getParentFile(), FileUtils.calculateMD5(imageFile) + ".png");
            File newImageFile = FileUtils.rename(imageFile, md5ImageFile);
            String fileName = newImageFile.getName();
            bundle.getFiles().add(fileName);
            bundle.getImages().add(fileName);
        }

        return bundle;
    }
}
