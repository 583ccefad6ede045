/*
 * Renders navigation images through the map SDK (junction, 2D and best-fit views) and turns each
 * returned bitmap into a file or an empty result. generateImage returns a Flowable whose create
 * block claims the single captureEmitter slot under mutex and posts the capture request to the
 * main looper. The SDK then calls onSolvinoMapCaptureFinish, which pushes one CaptureInfo into
 * that emitter, completes it, frees the slot and notifies a waiter. The map step on the io
 * scheduler crops the bitmap and writes it out. cleanData cancels pending work and deletes stored
 * files in the background, and the next generateImage waits for that deletion; junction captures
 * also need setJunctionSigMap and setNextJunctionSig first, since the offset is computed from
 * both.
 */
package com.solvino.navigation.polnav;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.solvino.map.SolvinoMapPolnavColorData;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.navigation.data.CaptureImageData;
import com.solvino.navigation.generator.ImageGenerator;
import com.dorritec.polnav.noodoesdkreference.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Implements the SDK capture listener, so the map delivers rendered bitmaps to
 * onSolvinoMapCaptureFinish once generateImage has registered this object.
 */
public class PolnavImageGenerator extends ImageGenerator implements SolvinoMapSdk.SolvinoMapCaptureNaviImageListener {
    private static final File DEBUG_DIRECTORY = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
            File.separator + "navi_image" + File.separator);

    private SolvinoMapSdk solvinoMapSdk;
    private static final float ZOOM_SCALE = 0.3f;
    private static final float AUTO = 0f;
    private static final boolean enableVerbose = false;
    /**
     * Distance argument used only by the far junction capture; the near capture passes 0 in the
     * same position.
     */
    private static final int JUNCTION_DISTANCE = 100;
    /**
     * Sentinel meaning the next junction is unknown; while junctionOffset holds it, every junction
     * capture completes without rendering.
     */
    private static final int JUNCTION_OFFSET_NOT_SET = -1;
    private float JUNCTION_ZOOM_SCALE = ZOOM_SCALE;
    private final SolvinoMapPolnavColorData turnArrowEdgeColor = new SolvinoMapPolnavColorData(0, 0, 255, 255);
    private final float junctionViewCutScale = 0.0f;
    private final int routePathWidthPixel = 40;
    private final int bestfitRoutePathPixel = 20;
    private SolvinoMapPolnavColorData junctionPrimaryColor;
    private SolvinoMapPolnavColorData junctionPrimaryNightColor;
    private SolvinoMapPolnavColorData junctionSecondaryColor;
    /**
     * Maps a junction signature to an integer position; read and written only under junctionMutex,
     * together with junctionOffset.
     */
    private Map<String, Integer> junctionSigMap;
    /**
     * Position of the next junction, looked up from junctionSigMap; it keeps the int default 0
     * until setNextJunctionSig or cleanData assigns it.
     */
    private int junctionOffset;
    private Object junctionMutex = new Object();
    /**
     * Read by subscribers waiting for the slot and by the posted capture task; when true, both
     * complete their emitter without capturing. cleanData sets it and only setStopCapture(false)
     * clears it.
     */
    private AtomicBoolean stopCapture = new AtomicBoolean();
    private float turnWidthRatio = 0.7f;
    private float bestFitBorderPercent = 0.7f;
    private boolean isCancelled;
    private Emitter captureEmitter;
    /**
     * True once the capture listener is registered; compareAndSet in generateImage registers it
     * once, and cleanData resets it after unregistering.
     */
    AtomicBoolean captureReady = new AtomicBoolean();

    @Override
    public File getStoreDirectory() {
        // Lives under the app cache directory; the result of mkdir is not checked.
        File directory = new File(mContext.getCacheDir(), "navi_image");
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory;
    }

    private boolean showWayPointName = false;

    public PolnavImageGenerator(SolvinoMapSdk solvinoMapSdk, Context context) {
        super(context);
        this.solvinoMapSdk = solvinoMapSdk;
        Timber.d("store directory " + STORE_DIRECTORY.getAbsolutePath());

        // Each resource color is split into red, green and blue with alpha forced to 255; the
        // night variant is used only for junction captures in night mode.
        junctionPrimaryColor = new SolvinoMapPolnavColorData(Color.red(context.getResources().getColor(R.color.capturedImagePrimary)),
                Color.green(context.getResources().getColor(R.color.capturedImagePrimary)),
                Color.blue(context.getResources().getColor(R.color.capturedImagePrimary)), 255);
        junctionPrimaryNightColor = new SolvinoMapPolnavColorData(Color.red(context.getResources().getColor(R.color.capturedImageNightPrimary)),
                Color.green(context.getResources().getColor(R.color.capturedImageNightPrimary)),
                Color.blue(context.getResources().getColor(R.color.capturedImageNightPrimary)), 255);
    }

    /**
     * A null signature is ignored and the previous offset stays. Example: with map {A=3, B=5},
     * calling with A sets junctionOffset to 3, and an unknown signature sets NOT_SET.
     */
    public void setNextJunctionSig(String sig) {
        if (sig == null) {
            return;
        }
        synchronized (junctionMutex) {
            if (junctionSigMap != null && junctionSigMap.containsKey(sig)) {
                junctionOffset = junctionSigMap.get(sig);
            } else {
                junctionOffset = JUNCTION_OFFSET_NOT_SET;
            }
        }
    }

    @Override
    public void setStopCapture(boolean stopCapture) {
        Timber.d("set stop capture " + stopCapture);
        this.stopCapture.set(stopCapture);
    }

    /**
     * Keeps the caller's map reference rather than a copy, so the clear in cleanData also empties
     * the caller's map.
     */
    public void setJunctionSigMap(Map<String, Integer> junctionSigMap) {
        synchronized (junctionMutex) {
            this.junctionSigMap = junctionSigMap;
        }
    }

    @Override
    public void cleanData(boolean kill) {
        // The stop flag is set before the notifyAll below, so subscribers woken from the slot wait
        // return instead of claiming the slot.
        stopCapture.set(true);
        Timber.d("clean data");
        super.cleanData(kill);
        synchronized (junctionMutex) {
            if (junctionSigMap != null) {
                junctionSigMap.clear();
            }
            junctionOffset = JUNCTION_OFFSET_NOT_SET;
        }
        // Under mutex, waiters are woken, any pending emitter completes with no item so its
        // subscriber ends, and the slot is freed.
        synchronized (mutex) {
            mutex.notifyAll();
            isCancelled = true;
            if (captureEmitter != null) {
                captureEmitter.onComplete();
            }
            captureEmitter = null;
            File files[] = STORE_DIRECTORY.listFiles();
            if (files != null && files.length > 0) {
                // Set before the asynchronous deletes start; generateImage blocks on this flag
                // until onComplete clears it.
                deleteFailNotComplete = true;
                Observable.fromArray(files)
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<File>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(File file) {
                                if (file != null) {
                                    try {
                                        // The boolean result of delete is ignored; the log line
                                        // shows whether the file still exists.
                                        file.delete();
                                        Timber.d("delete file " + file.getName() + " " + file.exists());
                                    } catch (Exception exception) {
                                        Timber.e(exception, "file delete error");
                                        //ignore
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "delete error");
                            }

                            @Override
                            public void onComplete() {
                                Timber.d("onComplete");
                                // Clears the flag and wakes generateImage, which is waiting in its
                                // deletion loop.
                                synchronized (mutex) {
                                    deleteFailNotComplete = false;
                                    mutex.notifyAll();
                                }
                            }
                        });
            } else {
                // There are no files to delete, so there is nothing to wait for and waiters are
                // just woken.
                mutex.notifyAll();
            }
        }
        // With kill the listener stays registered and captureReady stays true, so the next capture
        // does not register again.
        if (kill) {
            return;
        }

        Timber.d("removing image capture listener..");
        // Unregistering runs on the main looper, the same thread that registers in generateImage.
        // Resetting captureReady there makes the next capture register again.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        solvinoMapSdk.unregisterSolvinoMapCaptureNaviImageListener(PolnavImageGenerator.this);
                        captureReady.set(false);
                    }
                });
        Timber.d("removed capture listener..");
    }

    /**
     * Returns the name prefixed by a space when showWayPointName is true, otherwise an empty
     * string.
     */
    private String getWaypointName(String name) {
        if (showWayPointName) {
            return " " + name;
        } else {
            return "";
        }
    }

    @Override
    public Flowable<CaptureImageData> generateImage(final ImageOptions options) {
        // The method can block in mutex.wait while cleanData's deletion runs, and the capture
        // itself is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("Cannot calling on main thread");
        }
        synchronized (mutex) {
            isCancelled = false;
            // An interrupt is only logged, so the loop keeps waiting until the flag is cleared.
            while (deleteFailNotComplete) {
                try {
                    mutex.wait();
                } catch (InterruptedException e) {
                    Timber.e(e, "error");
                }
            }
        }

        // Only one capture may be in flight. The field captureEmitter is the single slot: it is
        // filled here and emptied by onSolvinoMapCaptureFinish, by cleanData or by a skipped
        // capture. This block blocks the subscribing thread until the slot is free.
        return Flowable.create((FlowableEmitter<CaptureInfo> captureEmitter) -> {
            //waiting for capture emitter finished
            Timber.d("start wait ");
            synchronized (mutex) {
                // Each wait lasts at most 20 seconds, then stopCapture is checked again. An
                // interrupt or a stop completes this emitter with no item.
                while (PolnavImageGenerator.this.captureEmitter != null) {
                    try {
                        mutex.wait(20000);
                    } catch (InterruptedException e) {
                        captureEmitter.onComplete();
                        return;
                    }
                    Timber.d("stop capture " + stopCapture.get());
                    if (stopCapture.get()) {
                        captureEmitter.onComplete();
                        return;
                    }
                }
                Timber.d("assign captureEmitter");
                // The slot is claimed before the task is posted, so a second subscriber blocks
                // above until the callback or a skip clears it.
                PolnavImageGenerator.this.captureEmitter = captureEmitter;
            }

            new Handler(Looper.getMainLooper()).post(() -> {
                // Only the first capture after construction or after an unregister registers the
                // listener.
                if (captureReady.compareAndSet(false, true)) {
                    solvinoMapSdk.registerSolvinoMapCaptureNaviImageListener(this);
                }

                // Stop may have been set after the slot was claimed; the pending emitter is
                // completed and the slot released without capturing.
                if (stopCapture.get()) {
                    synchronized (mutex) {
                        Emitter currentEmitter = this.captureEmitter;
                        if (currentEmitter != null) {
                            currentEmitter.onComplete();
                            this.captureEmitter = null;
                        }
                    }
                    return;
                }
                Timber.d("Capture image on thread " + Thread.currentThread().getName());
                int offset = 0;
                // The offset is the target junction's position minus the next junction's. Example:
                // with map {A=3, B=5} and next A, B gets offset 2; a junction at position 1 gives
                // -2 and is skipped.
                if (options.type == ImageOptions.JUNCTION_NEAR || options.type == ImageOptions.JUNCTION_FAR) {
                    synchronized (junctionMutex) {
                        if (junctionOffset == JUNCTION_OFFSET_NOT_SET ||
                                junctionSigMap == null ||
                                !junctionSigMap.containsKey(options.signature)) {
                            // The lambda parameter captureEmitter is the same emitter just stored
                            // in the field, so completing it ends this subscriber with no item.
                            captureEmitter.onComplete();
                            this.captureEmitter = null;
                            return;
                        }
                        offset = junctionSigMap.get(options.signature) - junctionOffset;
                        if (offset < 0) {
                            captureEmitter.onComplete();
                            this.captureEmitter = null;
                            return;
                        }
                    }
                }

                switch (options.type) {
                    // Far and near differ only in the distance argument; both render 265x265, and
                    // night mode selects the night color and style value 2 instead of 1.
                    case ImageOptions.JUNCTION_FAR:
                        solvinoMapSdk.captureJunctionImage(265,
                                265,
                                JUNCTION_ZOOM_SCALE,
                                false,
                                false,
                                false,
                                false,
                                false,
                                options.isNightMode() ? junctionPrimaryNightColor : junctionPrimaryColor,
                                turnArrowEdgeColor,
                                !options.isNightMode() ? 1 : 2,
                                70, turnWidthRatio, false, offset, routePathWidthPixel, 0, JUNCTION_DISTANCE, junctionCaptureType);
                        break;
                    case ImageOptions.JUNCTION_NEAR:
                        solvinoMapSdk.captureJunctionImage(265,
                                265,
                                JUNCTION_ZOOM_SCALE,
                                false,
                                false,
                                false,
                                false,
                                false,
                                options.isNightMode() ? junctionPrimaryNightColor : junctionPrimaryColor,
                                turnArrowEdgeColor,
                                !options.isNightMode() ? 1 : 2,
                                70, turnWidthRatio, false, offset, routePathWidthPixel, 0, 0, junctionCaptureType);
                        break;
                    // The 2D and best-fit views render 480x480 and always use the day primary
                    // color. Only night mode changes the style value.
                    case ImageOptions.TWO_D_VIEW:
                        Timber.d("start capture nav2d view");
                        solvinoMapSdk.captureNaviImage(480,
                                480,
                                0f,
                                true,
                                false,
                                true,
                                false,
                                false,
                                junctionPrimaryColor,
                                !options.isNightMode() ? 1 : 2, 64, turnWidthRatio,
                                bestfitRoutePathPixel, false);
                        break;
                    // Best fit passes AUTO (0) as the zoom and adds bestFitBorderPercent.
                    case ImageOptions.BEST_FIT_VIEW:
                        solvinoMapSdk.captureBestFitImage(480,
                                480,
                                AUTO,
                                true,
                                false,
                                true,
                                false,
                                false,
                                junctionPrimaryColor,
                                !options.isNightMode() ? 1 : 2,
                                64,
                                turnWidthRatio,
                                bestfitRoutePathPixel, false, bestFitBorderPercent);
                        break;
                    default:
                        //unknown type
                        synchronized (mutex) {
                            Timber.d("notify");
                            this.captureEmitter = null;
                            mutex.notify();
                        }
                        throw new IllegalArgumentException("Unknown type " + options.type);
                }

                Timber.d("CaptureDone %s", this.captureEmitter);
            });
        }, BackpressureStrategy.BUFFER).observeOn(Schedulers.io())
                .map(info -> {
                    // Runs on an io thread after observeOn, so file encoding stays off the main
                    // looper.
                    if (info == null) {
                        return null;
                    }
                    // An unusable bitmap still yields data carrying the signature, with null file
                    // and attribute, so the caller can match it.
                    if (info.isInvalidBitmap()) {
                        return new CaptureImageData(null, null, info.signature);
                    }
                    try {
                        Timber.d("isNavDebugEnabled " + isNavDebugEnabled);
                        File orgFile = null;
                        // In debug mode a mutable copy of the uncropped bitmap is also saved, with
                        // the signature and an _org suffix in its name.
                        if (isNavDebugEnabled) {
                            Bitmap orgBitmap = info.bitmap.copy(info.bitmap.getConfig(), true);
                            orgFile = getFile(info.attribute + "_signature " + info.signature + "_org",
                                    orgBitmap, info.format, 50);
                        }
                        // The crop honours withAlpha, and the value 50 is passed with the format
                        // to getFile.
                        CaptureImageData data = new CaptureImageData(getFile(info.attribute,
                                getCroppedBitmap(info.bitmap, info.withAlpha), info.format, 50), info.attribute, info.signature);
                        data.orgFile = orgFile;
                        return data;
                    } catch (FileNotFoundException exception) {
                        Timber.e(exception, "error");
                        // Rethrown so the Flowable ends with an error instead of an item.
                        throw exception;
                    }
                });
    }

    @Override
    public void onSolvinoMapCaptureFinish(int requestType, Bitmap bitmap, String attribute, String signature) {
        Timber.d("request type " + requestType + " attribute " + attribute + " signature " + signature + " " + bitmap);
        if (attribute == null) {
            Timber.e("attribute is null " + signature);
        }
        synchronized (mutex) {
            // A callback with no pending emitter is dropped, and one waiting subscriber is still
            // woken.
            if (captureEmitter == null) {
                mutex.notify();
                Timber.d("CaptureEmitter still null.");
                return;
            }
            if (bitmap == null) {
                captureEmitter.onNext(new CaptureInfo(signature));
            } else if (requestType == 2 || requestType == 3) {
                captureEmitter.onNext(new CaptureInfo(bitmap, signature, attribute, Bitmap.CompressFormat.PNG, true));
            } else {
                captureEmitter.onNext(new CaptureInfo(bitmap, signature, attribute, Bitmap.CompressFormat.JPEG, false));
            }
            // Each capture emits exactly one item and completes. The slot is then freed and notify
            // wakes one subscriber blocked in the 20-second wait loop.
            captureEmitter.onComplete();
            this.captureEmitter = null;
            Timber.d("set captureEmitter null");
            Timber.d("notify capture");
            mutex.notify();
        }
    }
}
