/*
 * Installs dashboard creations into the app's "installed" files folder. saveCreationBundle unpacks
 * one creation archive for each requested dashboard position through bundle, and records each
 * resulting folder path in AppSettings. initiateDefaultCreations copies the default creation
 * assets for position 6 into one flat folder, naming each copy by the MD5 of its content. Both
 * delete any earlier output folder first, so old content is replaced.
 */
package com.solvino.sunray.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.ExtraWrapper;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.bundle.bundler.CreationBundler;
import com.solvino.sunray.dashboards.DashboardPosition;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.preference.AppSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import timber.log.Timber;

public class BundleUtils {
    private static final String INSTALLED = "installed";

    /**
     * Returns the installed folder, creating it and any missing parents.
     */
    private static File getBundleDir(Context context) {
        File bundleDir = new File(context.getFilesDir() + File.separator + INSTALLED);
        if (!bundleDir.exists()) bundleDir.mkdirs();
        return bundleDir;
    }

    /**
     * Unarchives the zip, through the Extra and context wrappers when the creation has extra data.
     * It then wipes and recreates installed/<position> and lets CreationBundler write the bundle
     * there.
     */
    private static CreationBundle bundle(Context context, File zipFile,
                                         Creation.Extra extra, int position, AppSettings settings) {
        Timber.d("Get creation from %s", zipFile.getPath());

        // Sets a static field on SunrayWidget to the files folder before unarchiving.
        SunrayWidget.rootPath = context.getFilesDir().getAbsolutePath();

        ZipArchiver zipArchiver = new ZipArchiver();
        SunrayCreation creation = extra != null ? new AppContextWrapper(
                new ExtraWrapper(zipArchiver, extra),
                context.getApplicationContext()).unarchive(Uri.fromFile(zipFile))
                : zipArchiver.unarchive(Uri.fromFile(zipFile));

        // A position of 2, for example, gives <filesDir>/installed/2; deleting it first leaves no
        // stale files from an earlier creation.
        String bundlePath = getBundleDir(context).getAbsolutePath() + File.separator + position;
        FileUtils.deleteFolder(bundlePath);
        File bundleDir = new File(bundlePath);
        if (!bundleDir.exists()) bundleDir.mkdirs();
        CreationBundler creationBundler = new CreationBundler(context, creation, bundlePath, settings);
        return creationBundler.bundle();
    }

    /**
     * unzipThemePath is the path of the creation's zip archive. Nothing happens when positions is
     * null or empty, or when that file does not exist.
     */
    public static void saveCreationBundle(Creation creation, String unzipThemePath, Context context,
                                          AppSettings appSettings, List<DashboardPosition> positions) {
        if (positions == null || positions.isEmpty()) {
            Timber.e("saveCreationBundle : invalid listPosition");
            return;
        }

        File zipFile = new File(unzipThemePath);
        if (!zipFile.exists()) return;

        Creation.Extra extra = creation.getExtra();

        // Each position is handled on its own, so the archive is unpacked again for every listed
        // position; duplicates in the list cause no extra work because only membership is checked.
        if (positions.contains(DashboardPosition.FIRST_DASHBOARD)) {
            bundle(context, zipFile, extra, DashboardPosition.FIRST_DASHBOARD.value(), appSettings);
            String firstItemPath = getBundleDir(context).getAbsolutePath() + File.separator + DashboardPosition.FIRST_DASHBOARD.value();
            appSettings.setPositionOneBundlePath(firstItemPath);
        }

        if (positions.contains(DashboardPosition.SECOND_DASHBOARD)) {
            bundle(context, zipFile, extra, DashboardPosition.SECOND_DASHBOARD.value(), appSettings);
            String secondItemPath = getBundleDir(context).getAbsolutePath() + File.separator + DashboardPosition.SECOND_DASHBOARD.value();
            appSettings.setPositionTwoBundlePath(secondItemPath);
        }

        if (positions.contains(DashboardPosition.THIRD_DASHBOARD)) {
            bundle(context, zipFile, extra, DashboardPosition.THIRD_DASHBOARD.value(), appSettings);
            String thirdItemPath = getBundleDir(context).getAbsolutePath() + File.separator + DashboardPosition.THIRD_DASHBOARD.value();
            appSettings.setPositionThreeBundlePath(thirdItemPath);
        }
    }

    public static void initiateDefaultCreations(Context context, AppSettings settings) {
        AssetManager assets = context.getAssets();
        int position = 6; // default creations are installed for position 6
        String assetPath = getDefaultCreationAssetPath(position);
        Timber.i("assetPath: %s", assetPath);
        String[] files = null;

        try {
            // get all the files from the default creation asset folder
            files = assets.list(assetPath);
        } catch (IOException e) {
            Timber.e(e, "Failed to get asset file list.");
        }

        // The output is the FileUtils installed-folder path for "6" with ".bundle" appended, read
        // from assets under default_creations/06.
        String outputPath = FileUtils.getInstalledFolderPath(SunrayApplication.getAppContext(),
                String.valueOf(position)) + ".bundle";
        FileUtils.deleteFolder(outputPath);
        File outputDir = new File(outputPath);
        if (!outputDir.exists()) outputDir.mkdirs();

        // A failed listing still leaves an empty output folder, because the folder is recreated
        // before this check.
        if (files == null) {
            return;
        }

        // iterate over all the files
        for (String filename : files) {
            InputStream assetFile = null, in = null;
            // create the input stream so we can read the file

            File file = new File(assetPath + File.separator + filename);
            try {
                assetFile = assets.open(assetPath + File.separator + filename);
                // A second stream is opened for the copy, so the hash and the copy each read the
                // asset from its start.
                String fileNameWithoutExtension = FileUtils.calculateMD5(assetFile);
                // the copy is named after the MD5 of its content
                File destFile = new File(outputPath, fileNameWithoutExtension + "."
                        + FileUtils.getExtension(file));
                in = assets.open(assetPath + File.separator + filename);
                FileUtils.copy(in, destFile);
            } catch (IOException e) {
                // if we have an exception, delete the output folder we
                // attempted to write
                Timber.e(e, "Failed to copy asset file: " + filename);
                // Any failed copy deletes the whole output folder, including files already copied;
                // the loop then continues with the next file.
                FileUtils.deleteFolder(outputPath);
            } finally {
                // make sure to close the connections to the files so there are
                // no memory leaks
                if (assetFile != null) {
                    try {
                        assetFile.close();
                    } catch (IOException e) {
                        Timber.w("Failed to close input stream");
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Timber.w("Failed to close input stream");
                    }
                }
            }
        }
    }

    /**
     * Zero-pads to two digits in a fixed locale: 6 gives "default_creations/06".
     */
    private static String getDefaultCreationAssetPath(int position) {
        return String.format(java.util.Locale.US, "default_creations/%02d", position);
    }
}
