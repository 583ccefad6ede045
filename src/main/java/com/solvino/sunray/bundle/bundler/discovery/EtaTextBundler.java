/*
 * Renders each of the widget's digit images as a character image through the widget's renderer,
 * saves each as a PNG named by the MD5 of its contents, and then copies the widget's centre into
 * the bundle. Names are appended to both the files and images lists in the order of the digit
 * images.
 */
package com.solvino.sunray.bundle.bundler.discovery;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.discovery.EtaTextBundle;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.discovery.EtaTextWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class EtaTextBundler extends BaseBundler<EtaTextBundle, EtaTextWidget> {

    public EtaTextBundler(final Context context, final EtaTextWidget src, final String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public EtaTextBundle bundle() {
        EtaTextBundle etaTextBundle = new EtaTextBundle();
        EtaTextWidgetRenderer etaTextWidgetRenderer = (EtaTextWidgetRenderer) WidgetRendererFactory.create(null, getSrc());

        for (Image image : getSrc().getDigitImages()) {
            // Written under a random name first because the hash needs the file on disk. The
            // bitmap is recycled before renaming, and identical images end up sharing one file
            // name.
            Bitmap bitmap = etaTextWidgetRenderer.drawCharacterImage(getContext(), image);
            File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
            ImageUtils.bitmapToFile(file, bitmap);
            bitmap.recycle();
            String fileName = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".png")).getName();
            etaTextBundle.getFiles().add(fileName);
            etaTextBundle.getImages().add(fileName);
        }

        // The centre is copied unchanged once every image is saved.
        etaTextBundle.setCenterX(getSrc().getCenterX());
        etaTextBundle.setCenterY(getSrc().getCenterY());

        return etaTextBundle;
    }
}
