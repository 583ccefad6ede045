/*
 * Renders a fixed set of weather-condition labels as PNG images in the widget's text style and
 * records them in a bundle along with the widget's center. Each image is saved under a temporary
 * random name and then renamed to the MD5 of its contents. That final name is added to both the
 * files list and the images list.
 */
package com.solvino.sunray.bundle.bundler.weather;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.sunray.bundle.bundler.BaseBundler;
import com.solvino.sunray.bundle.weather.ConditionTextBundle;
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.render.renderers.weather.ConditionTextWidgetRenderer;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.util.UUID;

public class ConditionTextBundler extends BaseBundler<ConditionTextBundle, ConditionTextWidget> {
    /**
     * The images list gets one entry per label, in exactly this array order.
     */
    private String[] conditionTexts = new String[]{"Clear Sky", "Few Clouds", "Cloudy", "Light Rain", "Rain", "MostCloudy", "Thunderstorm", "Fog/Mist", "Snow"};

    public ConditionTextBundler(Context context, ConditionTextWidget src, String filesFolderPath) {
        super(context, src, filesFolderPath);
    }

    @Override
    public ConditionTextBundle bundle() {
        ConditionTextBundle bundle = new ConditionTextBundle();
        bundle.setCenterX(getSrc().getCenterX());
        bundle.setCenterY(getSrc().getCenterY());

        ConditionTextWidgetRenderer renderer = new ConditionTextWidgetRenderer(null, getSrc());

        for (String conditionText : conditionTexts) {
            Bitmap bitmap = renderer.drawTextImage(getContext(), conditionText);
            // The content hash can only be worked out once the PNG is on disk, so a random UUID
            // name is used first to avoid clashing with other files in the folder.
            File imageFile = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".png");
            ImageUtils.bitmapToFile(imageFile, bitmap);
            bitmap.recycle();
            // Naming each file by its content hash means identical renderings end up with the same
            // file name.
            File md5ImageFile = new File(imageFile.getParentFile(), FileUtils.calculateMD5(imageFile) + ".png");
            File newImageFile = FileUtils.rename(imageFile, md5ImageFile);
            String fileName = newImageFile.getName();
            bundle.getFiles().add(fileName);
            bundle.getImages().add(fileName);
        }

        return bundle;
    }
}
