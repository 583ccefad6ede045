/*
 * Combines one or two background bundlers into a single CompoundBackgroundBundle. With only an
 * upper bundler, its bitmaps are passed through unchanged. With two bundlers, each lower bitmap is
 * paired with each upper bitmap and the pair is composited onto a 480x480 layer. The
 * configurations of both are merged into one JSON string. Both inner bundlers must return a
 * CompoundBackgroundWidgetBundle; any other result throws. The callback variant runs bundle() on a
 * new thread and reports the result or the error on the Android main thread.
 */
package com.solvino.sunray.bundle.bundler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvino.sunray.bundle.Bundle;
import com.solvino.sunray.bundle.CompoundBackgroundBundle;
import com.solvino.sunray.bundle.CompoundBackgroundWidgetBundle;
import com.solvino.sunray.bundle.OnBundledListener;
import com.solvino.sunray.bundle.speed.SpeedMarkBundle;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Merges the images and configurations of an upper and a lower background layer bundler.
 */
public class CompoundBackgroundBundler implements Bundler<CompoundBackgroundBundle> {

    /**
     * Pixel size of every composited layer; any part of a source bitmap beyond it is cropped.
     */
    private static final int BACKGROUND_WIDTH = 480;
    private static final int BACKGROUND_HEIGHT = 480;

    /**
     * Widget type names that CreationBundler treats as background layers and flattens through this
     * class.
     */
    public static final String[] BACKGROUND_WIDGETS = {
            "BackgroundWidget",
            "SpeedMarkWidget",
            "OdometerWidget",
            "LogoTextWidget",
            "HourlyBackgroundWidget",
            "WeatherBackgroundWidget",
            "MyPositionWidget",
            "ProximityRingWidget",
            "DistanceBackgroundWidget",
            "TimeMarkWidget",
            "DigitalSpeedMarkWidget"
    };

    /**
     * The upper layer is drawn over the lower one. A null lower bundler means a single widget, and
     * in the chain CreationBundler builds, the lower bundler is itself a
     * CompoundBackgroundBundler.
     */
    private Bundler upperLayerBundler;
    private Bundler lowerLayerBundler;

    public CompoundBackgroundBundler(String filesFolderPath, Bundler upperLayerBundler, Bundler lowerLayerBundler) {
        this.upperLayerBundler = upperLayerBundler;
        this.lowerLayerBundler = lowerLayerBundler;
    }

    @Override
    public CompoundBackgroundBundle bundle() {
        CompoundBackgroundBundle bundle = new CompoundBackgroundBundle();

        if (lowerLayerBundler == null) {/* single widget */
            Bundle top = upperLayerBundler.bundle();
            if (top instanceof CompoundBackgroundWidgetBundle) {
                List<Bitmap> mergedBitmapList = ((CompoundBackgroundWidgetBundle) top).getImageBitmaps();
                // The same Bitmap objects move into the new bundle and are not recycled here; the
                // upper bundle's list is cleared afterwards so only this bundle keeps them.
                bundle.getImageBitmaps().addAll(mergedBitmapList);
                bundle.setMergedConfiguration(mergeConfigurations(top, null));
                ((CompoundBackgroundWidgetBundle) top).getImageBitmaps().clear();
            } else {
                throw new RuntimeException("not implemented for: " + top.getClass().getSimpleName());
            }
        } else {/* widget stack */
            Bundle top = upperLayerBundler.bundle();
            Bundle bottom;
            if (top instanceof CompoundBackgroundWidgetBundle) {
                // The lower bundler runs only once the upper result has the supported type, so an
                // unsupported upper bundle throws before any lower work is done.
                bottom = lowerLayerBundler.bundle();
                if (!(bottom instanceof CompoundBackgroundWidgetBundle)) {
                    throw new RuntimeException("not implemented for: " + bottom.getClass().getSimpleName());
                }
            } else {
                throw new RuntimeException("not implemented for: " + top.getClass().getSimpleName());
            }
            List<Bitmap> mergedBitmapList = mergeBundleImages(
                    ((CompoundBackgroundWidgetBundle) top).getImageBitmaps(),
                    ((CompoundBackgroundWidgetBundle) bottom).getImageBitmaps());

            // mergeBundleImages has already recycled both source lists, and those lists are
            // cleared right after the configuration merge so no recycled bitmap stays reachable.
            bundle.getImageBitmaps().addAll(mergedBitmapList);
            bundle.setMergedConfiguration(mergeConfigurations(top, bottom));

            ((CompoundBackgroundWidgetBundle) top).getImageBitmaps().clear();
            ((CompoundBackgroundWidgetBundle) bottom).getImageBitmaps().clear();
        }

        return bundle;
    }

    /**
     * Keys are copied from top, then from bottom. JsonObject.add replaces an existing key, so
     * bottom wins a conflict, except when top is a SpeedMarkBundle, whose keys are copied a third
     * time and win. Example: top {"a":1} and bottom {"a":2} give "a":2, or "a":1 for a
     * SpeedMarkBundle top.
     */
    private String mergeConfigurations(Bundle top, Bundle bottom) {
        JsonParser parser = new JsonParser();
        JsonObject root = new JsonObject();
        if (top != null) {
            for (Map.Entry<String, JsonElement> e : parser.parse(top.getConfiguration()).getAsJsonObject().entrySet()) {
                root.add(e.getKey(), e.getValue());
            }
        }
        if (bottom != null) {
            for (Map.Entry<String, JsonElement> e : parser.parse(bottom.getConfiguration()).getAsJsonObject().entrySet()) {
                root.add(e.getKey(), e.getValue());
            }
        }
        if (top != null && top instanceof SpeedMarkBundle) {
            for (Map.Entry<String, JsonElement> e : parser.parse(top.getConfiguration()).getAsJsonObject().entrySet()) {
                root.add(e.getKey(), e.getValue());
            }
        }
        return new Gson().toJson(root);
    }

    /**
     * Builds the cross product with bottom as the outer loop: two bottom and three top bitmaps
     * give six layers, ordered b0+t0, b0+t1, b0+t2, b1+t0, b1+t1, b1+t2. An empty list on either
     * side gives an empty result.
     */
    private List<Bitmap> mergeBundleImages(List<Bitmap> topLayers, List<Bitmap> bottomLayers) {
        List<Bitmap> result = new ArrayList<>();
        Paint paint = new Paint();
        for (Bitmap bottom : bottomLayers) {
            for (Bitmap top : topLayers) {
                // ARGB_4444 keeps an alpha channel, so transparency survives for later layering.
                Bitmap layerBitmap = Bitmap.createBitmap(BACKGROUND_WIDTH, BACKGROUND_HEIGHT, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(layerBitmap);
                canvas.drawBitmap(bottom, 0, 0, paint);
                canvas.drawBitmap(top, 0, 0, paint);
                result.add(layerBitmap);
            }
        }
        // Sources are recycled only after every pairing is drawn, because each one is drawn more
        // than once.
        for (Bitmap b : bottomLayers) {
            b.recycle();
        }
        for (Bitmap b : topLayers) {
            b.recycle();
        }

        return result;
    }

    /**
     * Each call creates a new subscription that is not kept, so every call runs a full bundle()
     * again.
     */
    @Override
    public void bundle(final OnBundledListener<CompoundBackgroundBundle> callback) {
        Observable.create((ObservableOnSubscribe<CompoundBackgroundBundle>) emitter -> {
            emitter.onNext(bundle());
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bundle -> callback.onBundled(bundle, null),
                        throwable -> callback.onBundled(null, throwable)
                );
    }
}
