/*
 * Renders the widget's center image into an off-screen bitmap sized to the widget and writes it as
 * a PNG in the files folder. The file is then renamed to the MD5 of its content, so identical
 * renders end up with the same name. The final name goes into both the files list and the images
 * list of a new CenterImageBundle.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvino.sunray.bundle.CenterImageBundle;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.render.renderers.speed.SpeedCenterImageWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class CenterImageBundler extends BaseBundler<CenterImageBundle, CenterImageWidget> {

    public CenterImageBundler(Context context, CenterImageWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public CenterImageBundle bundle() {
        CenterImageBundle bundle = new CenterImageBundle();

        SpeedCenterImageWidgetRenderer mRenderer = new SpeedCenterImageWidgetRenderer(null, getSrc());

        Bitmap bitmap = Bitmap.createBitmap(getSrc().getWidth(), getSrc().getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mRenderer.drawCenterImage(canvas, getContext());

        // A random UUID name lets the image be written before its content hash is known.
        File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");

        ImageUtils.bitmapToFile(file, bitmap);
        // The pixels are already on disk, so the bitmap is recycled before the hashing and
        // renaming that follow.
        bitmap.recycle();
        // Naming by content hash means two widgets rendering identical images share one file name.
        file = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png"));

        bundle.getFiles().add(file.getName());
        bundle.getImages().add(file.getName());
        return bundle;
    }
}
