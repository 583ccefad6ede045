/*
 * Supplies pre-rendered demo images instead of drawing them. Each request maps its option type and
 * signature to a file name in a subfolder of the demo directory and returns that file at once,
 * whether or not the file exists.
 */
package com.solvino.navigation.demo;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.navigation.data.CaptureImageData;
import com.solvino.navigation.generator.ImageGenerator;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;

import timber.log.Timber;

public class MockImageGenerator extends ImageGenerator {

    private static final File DEMO_DIRECTORY = RouteInfoSource.DEMO_DIRECTORY;
    private final static String JPG = "jpg";
    private final static String PNG = "png";
    private static final String JUNCTION_FAR = "junction_far_";
    private static final String JUNCTION_NEAR = "junction_near_";
    private static final String SUMMRAY_HALF = "summary_half_";
    private static final String SUMMRAY_GOAL = "summary_goal";
    private static final String TWO_DNAV = "twodnav_";
    private static final String BEST_FIT = "bestfit";

    private File imageFolder;
    public MockImageGenerator(Context context,String polyString) {

        super(context);
        // polyString names the subfolder that holds the images, for example "Tokyo" as passed by
        // MockGenerator.
        imageFolder = new File(DEMO_DIRECTORY,polyString);
        Timber.d("imageFolder " + imageFolder.getPath() + " exists " + imageFolder.exists());
    }


    @Override
    protected File getStoreDirectory() {
        // Stored files go to the demo directory itself, not to the image subfolder used for
        // lookups.
        return DEMO_DIRECTORY;
    }

    @Override
    public void setStopCapture(boolean stopCapture) {

    }

    @Override
    public Observable<CaptureImageData> generateSummaryHalfWayImage(SummaryHalfWayOptions options) {

        // Example: the signature "2" maps to summary_half_2.jpg.
        File file = new File(imageFolder,SUMMRAY_HALF + options.signature + "." + JPG);
        return Observable.just(new CaptureImageData(file));
    }

    @Override
    public Observable<CaptureImageData> generateSummeryGoalImage(SummaryGoalOptions options) {

        // Every goal summary uses the same file, whatever its options.
        File file = new File(imageFolder,SUMMRAY_GOAL + "." + JPG);
        Timber.d("file " + file.getPath() + "exists " + file.exists());
        return Observable.just(new CaptureImageData(file));

    }

    @Override
    public Flowable<CaptureImageData> generateImage(ImageOptions options) {

        File file = null;
        // Far and near junction images are PNG files named by signature, the 2D view is a JPG
        // named by signature, and the best-fit view is a single shared JPG.
        switch (options.type) {
            case ImageOptions.JUNCTION_FAR:
                file = new File(imageFolder,JUNCTION_FAR + options.signature + "." + PNG);
                break;
            case ImageOptions.JUNCTION_NEAR:
                file = new File(imageFolder,JUNCTION_NEAR + options.signature + "." + PNG);
                break;
            case ImageOptions.TWO_D_VIEW:
                file = new File(imageFolder,TWO_DNAV + options.signature + "." + JPG);
                break;
            case ImageOptions.BEST_FIT_VIEW:
                file = new File(imageFolder,BEST_FIT + "." + JPG);
                break;
        }

        // A missing file is only logged; the result still carries its path.
        if(!file.exists()) {
            Timber.e("file not exists " + file.getPath());
        } else {
            Timber.d("send file " + file.getPath());
        }

        return Flowable.just(new CaptureImageData(file));
    }

    @Override
    public File newFile(String prefix, Bitmap.CompressFormat format) {
        // The file name is the prefix's hash code followed by the format's enum name, so a PNG
        // format gives a name ending in ".PNG".
        return new File(STORE_DIRECTORY,prefix.hashCode() + "." + format.name());
    }
}
