/*
 * Turns a SunrayCreation into a CreationBundle. Visible widgets whose type is listed in
 * BACKGROUND_WIDGETS are flattened into one compound background, with HasWidgetProperty wrappers
 * unwrapped first, and that background is written as JPEG files. Every visible widget is then
 * offered to BundlerFactory and bundled if a bundler comes back. The file names from all bundles,
 * plus a written configuration file, are collected into a map keyed by name without its extension.
 * Every file is first written under a random name and then renamed to the MD5 of its content.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvino.sunray.bundle.Bundle;
import com.solvino.sunray.bundle.CompoundBackgroundBundle;
import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

import timber.log.Timber;

public class CreationBundler extends BaseBundler<CreationBundle, SunrayCreation> {
    /**
     * Passed unchanged to BundlerFactory for each widget.
     */
    private AppSettings appSettings;

    public CreationBundler(Context context, SunrayCreation src, String filesFolderPath, AppSettings appSettings) {
        super(context, src, filesFolderPath);
        this.appSettings = appSettings;

    }

    @Override
    public CreationBundle bundle() {
        // Start time, used only for the duration logged in genCreationBundle.
        Date begin = new Date();

        List<String> backgroundTypes = Arrays.asList(CompoundBackgroundBundler.BACKGROUND_WIDGETS);

        List<SunrayWidget> wholeList = getSrc().getWidgets();
        List<SunrayWidget> backgroundWidgets = new ArrayList<>();

        // A HasWidgetProperty container is judged by its inner widget. The cast to
        // HasGeneralProperty runs only after the type matches, but the second loop casts every
        // widget, so each widget, or the widget it wraps, must implement HasGeneralProperty.
        for (SunrayWidget sunrayWidget : wholeList) {
            if (sunrayWidget instanceof HasWidgetProperty) {
                SunrayWidget widget = ((HasWidgetProperty) sunrayWidget).getWidget();
                if (backgroundTypes.contains(widget.getType()) && ((HasGeneralProperty) widget).isVisible()) {
                    backgroundWidgets.add(widget);
                }
            } else if (backgroundTypes.contains(sunrayWidget.getType()) && ((HasGeneralProperty) sunrayWidget).isVisible()) {
                backgroundWidgets.add(sunrayWidget);
            }
        }
        List<Bundle> bundleList = new ArrayList<>();
        // List order sets the stacking: the first background widget ends up lowest.
        CompoundBackgroundBundle bundle = flattenBackgroundWidgets(backgroundWidgets);
        if (bundle != null) {
            // The background is converted before it is added, so the first bundle in the list
            // holds only JPEG names and no bitmaps.
            convertFileFromPngToJpg(bundle);
            bundleList.add(bundle);
        }

        for (SunrayWidget sunrayWidget : wholeList) {
            Bundler bundler;
            if (sunrayWidget instanceof HasWidgetProperty) {
                SunrayWidget widget = ((HasWidgetProperty) sunrayWidget).getWidget();
                if (((HasGeneralProperty) widget).isVisible()) {
                    bundler = BundlerFactory.create(getContext(), getFilesFolderPath(), widget, appSettings);
                } else {
                    bundler = null;
                }
            } else {
                if (((HasGeneralProperty) sunrayWidget).isVisible()) {
                    bundler = BundlerFactory.create(getContext(), getFilesFolderPath(), sunrayWidget, appSettings);
                } else {
                    bundler = null;
                }
            }

            if (bundler != null) {
                Bundle subBundle = bundler.bundle();
                bundleList.add(subBundle);
            }
        }

        return genCreationBundle(bundleList, begin);
    }

    /**
     * The creation's file list holds full names with extensions and is filled before the
     * configuration file is written. The configuration therefore appears only in the file map,
     * under the key "creation".
     */
    private CreationBundle genCreationBundle(List<Bundle> bundleList, Date begin) {
        Map<String, File> fileMap = generateFileMap(bundleList);

        CreationBundle creationBundle = new CreationBundle();
        creationBundle.setWidgets(bundleList);
        creationBundle.getFiles().addAll(fileMap.keySet());
        // The configuration is read only after setWidgets, so it is taken from the creation bundle
        // once the widget bundles are set.
        File configurationFile = generateConfigurationFile(creationBundle.getConfiguration());
        if (configurationFile != null) {
            fileMap.put("creation", configurationFile);
        }
        creationBundle.setFileMap(trimFileExtensionFromMap(fileMap));

        // Integer division truncates to whole seconds: 1999 ms logs as 1.
        long time = (new Date().getTime() - begin.getTime()) / 1000;

        Timber.d("CreationBundler bundle costs: %d", time);
        return creationBundle;
    }

    /**
     * Two names that differ only in extension, such as "x.png" and "x.jpg", collapse into one key,
     * and the last one in HashMap iteration wins. Entries whose stripped key is null are dropped.
     */
    private Map<String, File> trimFileExtensionFromMap(Map<String, File> fileMap) {
        Map<String, File> nm = new HashMap<>();
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            String k = FileUtils.stripFileExtension(entry.getKey());
            if (k != null) {
                nm.put(k, entry.getValue());
            }
        }
        return nm;
    }

    /**
     * Returns the renamed file, or null after deleting a partly written file when writing fails.
     * In that case the map gets no "creation" entry.
     */
    private File generateConfigurationFile(String configuration) {
        String filePath = getFilesFolderPath() + File.separator + UUID.randomUUID() + ".cfg";

        try {
            FileUtils.writeToFile(configuration, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            new File(filePath).delete();
            return null;
        }

        File file = new File(filePath);
        return FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".cfg"));
    }

    /**
     * Each bitmap is drawn onto a same-size RGB_565 copy, which has no alpha channel, and saved as
     * JPEG under its MD5 name. A null rename result is skipped. Afterwards the source bitmaps are
     * recycled, and the bundle's file and image lists are replaced by the JPEG names.
     */
    private void convertFileFromPngToJpg(final CompoundBackgroundBundle bundle) {
        List<String> files = new ArrayList<>();
        List<Bitmap> bitmaps = bundle.getImageBitmaps();
        Paint paint = new Paint();
        for (Bitmap bitmap : bitmaps) {
            Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(convertedBitmap);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            File file = new File(getFilesFolderPath() + File.separator + UUID.randomUUID() + ".jpg");
            ImageUtils.bitmapToFile(file, convertedBitmap, Bitmap.CompressFormat.JPEG);
            file = FileUtils.rename(file, new File(file.getParentFile(), FileUtils.calculateMD5(file) + ".jpg"));
            if (file != null) {
                files.add(file.getName());
            }
            convertedBitmap.recycle();
        }
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }

        bundle.getImageBitmaps().clear();
        bundle.getFiles().clear();
        bundle.getFiles().addAll(files);
        bundle.getImages().clear();
        bundle.getImages().addAll(files);
    }


    /**
     * Widgets are pushed in list order, so the last one pops first and becomes the outermost upper
     * layer. Example: [A, B, C] gives Compound(C, Compound(B, Compound(A, null))). No widgets
     * gives null.
     */
    private CompoundBackgroundBundle flattenBackgroundWidgets(List<SunrayWidget> backgroundWidgets) {

        Stack<SunrayWidget> stack = new Stack<>();
        for (SunrayWidget widget : backgroundWidgets) {
            stack.push(widget);
        }
        if (stack.isEmpty()) {
            return null;
        }
        CompoundBackgroundBundler bgBundler = getBundlerFromStack(stack);
        if (bgBundler == null) {
            return null;
        }

        return bgBundler.bundle();
    }

    /**
     * Java evaluates arguments left to right, so pop() takes this level's widget before the
     * recursive call uses what remains. Recursion depth equals the number of background widgets.
     */
    private CompoundBackgroundBundler getBundlerFromStack(Stack<SunrayWidget> stack) {
        if (!stack.isEmpty()) {
            return new CompoundBackgroundBundler(
                    getFilesFolderPath(),
                    BackgroundBundlerFactory.create(getContext(), getFilesFolderPath(), stack.pop()),
                    getBundlerFromStack(stack));
        } else {
            return null;
        }
    }

    /**
     * Keys are plain file names, so identical content-hashed files from different bundles become
     * one entry.
     */
    private Map<String, File> generateFileMap(final List<Bundle> bundleList) {
        Map<String, File> fileMap = new HashMap<>();
        for (Bundle bundle : bundleList) {
            for (String fileName : bundle.getFiles()) {
                File file = new File(getFilesFolderPath() + File.separator + fileName);
                fileMap.put(file.getName(), file);
            }
        }
        return fileMap;
    }
}
