/*
 * Turns a source image into a masked, trimmed PNG for the crop screen. handleIntent picks the
 * mask, title and preview from the mask type, decodes the image on a background thread with
 * sampling and EXIF rotation, and pushes the bitmap into the view. It enables the use button only
 * when decoding completes. cropMaskBitmap then scales the mask to baseSide and the crop by the
 * same factor, keeps only the crop pixels under the mask, and trims the result to the mask's
 * bounding box. It saves the PNG under outputFolder and returns its URI and size as the activity
 * result. handleIntent sets currentMask, baseSide and outputFolder for cropMaskBitmap, so it must
 * run first.
 */
package com.solvino.sunray.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.ExifUtil;
import com.solvino.sunray.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import timber.log.Timber;

public class SunrayCropPresenter extends BasePresenter<SunrayCropView> {

    /**
     * Upper bound for the longer decoded side on file paths and generic content URIs; the
     * photos-provider branch sizes against the screen width instead.
     */
    private static final int MAX_CROP_IMAGE_DIMEN = 1920;

    /**
     * The single side of the output image.
     */
    private int baseSide;

    /**
     * The current mask image for cropping.
     */
    private int currentMask;

    /**
     * The folder location for the output image.
     */
    private String outputFolder;

    public SunrayCropPresenter(final Context context) {
        super(context);
    }

    /**
     * Reads the launch intent in a fixed order. The mask type sets the title and preview at once,
     * and the data URI starts an asynchronous decode. baseSide then defaults to 480, and
     * outputFolder to the app files directory plus a separator unless the OUTPUT_FOLDER extra
     * replaces it. Without a MASK_TYPE extra, currentMask stays 0.
     */
    public void handleIntent(final Intent intent) {
        if (intent.hasExtra(SunrayCropActivity.MASK_TYPE)) {
            handleMaskType((SunrayCropActivity.MaskType)
                    intent.getSerializableExtra(SunrayCropActivity.MASK_TYPE));
        }
        if (null != intent.getData()) {
            handleCropImagePath(intent.getData());
        }
        baseSide = intent.getIntExtra(SunrayCropActivity.BASE_SIDE, 480);
        outputFolder = SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator;

        if (intent.hasExtra(SunrayCropActivity.OUTPUT_FOLDER)) {
            outputFolder = intent.getStringExtra(SunrayCropActivity.OUTPUT_FOLDER);
        }

        // Creates the folder, parents included, before any save. The mkdirs result is not checked,
        // so a failure would only show when the PNG is written.
        File outputFolderFile = new File(outputFolder);
        if (!outputFolderFile.exists()) {
            outputFolderFile.mkdirs();
        }
    }

    /**
     * Decodes the image behind cropImageUri off the main thread and shows it in the crop view. The
     * EXIF orientation is read once here and captured by each branch. File URIs use path decoding,
     * URIs from the photos provider authority matched below use screen-width sampling, and other
     * content URIs use stream decoding. Each branch disables the use button and shows an error
     * dialog on failure, enables the button on completion, and ignores schemes other than file and
     * content.
     */
    private void handleCropImagePath(final Uri cropImageUri) {
        String scheme = cropImageUri.getScheme();
        int orientation = ExifUtil.Companion.getOrientation(getContext(), cropImageUri);

        Timber.d("degree %s", orientation);

        // The scheme is lowercased before comparing, so an uppercase scheme also matches.
        if (scheme.toLowerCase().equals(ContentResolver.SCHEME_FILE)) {
            File cropImageFile = new File(cropImageUri.getPath());
            // A missing file ends here with only a log entry, leaving the crop view and the use
            // button unchanged.
            if (!cropImageFile.exists()) {
                Timber.e("Cannot find the file!");
                return;
            }

            // A null bitmap, from a failed decode or a rotation that ran out of memory, is emitted
            // as an error so the error callback disables the use button.
            compositeDisposable.add(Observable.create(emitter -> {
                Bitmap bitmap = rotateBitmap(decodeSampledBitmap(cropImageUri.getPath(), MAX_CROP_IMAGE_DIMEN), orientation);
                if (bitmap == null) {
                    emitter.onError(new Throwable("[handleCropImagePath][0] bitmap is null"));
                } else {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (o != null) {
                            getView().refreshCropView((Bitmap) o);
                        }
                    }, e -> {
                        getView().setUseButtonEnabled(false);
                        getView().showMessageDialog(
                                getContext().getString(R.string.title_error),
                                getContext().getString(R.string.fail_generate_resized_image)
                        );
                        Timber.e("decode & rotate crop image failed " + e.toString());
                    }, () -> {
                        // The use button is enabled only once decoding has finished without error.
                        getView().setUseButtonEnabled(true);
                    }));

        } else if (scheme.toLowerCase().equals(ContentResolver.SCHEME_CONTENT)) {
            //Check for Google Photos
            if (cropImageUri.getAuthority() != null && cropImageUri.getAuthority().contains("com.google.android.apps.photos.contentprovider")) {
                // Unlike the other branches, this one takes its sample size from the screen width
                // rather than MAX_CROP_IMAGE_DIMEN.
                Observable.just(cropImageUri)
                        .flatMap(new Function<Uri, ObservableSource<Bitmap>>() {
                            @Override
                            public ObservableSource<Bitmap> apply(Uri uri) {

                                InputStream inputStream;
                                Bitmap selectedImage = null;

                                try {
                                    //First decode with inJustDecodeBounds=true to check dimensions
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The first pass reads only the dimensions, so the stream is
                                    // opened twice: once for the bounds and again for the pixels.
                                    options.inJustDecodeBounds = true;

                                    inputStream = getContext().getContentResolver().openInputStream(cropImageUri);
                                    BitmapFactory.decodeStream(inputStream, null, options);
                                    inputStream.close();

                                    int imageWidth = options.outWidth;
                                    int imageHeight = options.outHeight;

                                    options.inJustDecodeBounds = false;
                                    inputStream = getContext().getContentResolver().openInputStream(cropImageUri);
                                    // Integer division against the screen width. For example,
                                    // 4000x3000 on a 1080-pixel-wide screen gives min(3, 2) = 2,
                                    // halving the decode to 2000x1500. A result of 0 or 1 leaves
                                    // sampling off.
                                    int sampleSize = Math.min(imageWidth / Resources.getSystem().getDisplayMetrics().widthPixels,
                                            imageHeight / Resources.getSystem().getDisplayMetrics().widthPixels);

                                    if (sampleSize > 1) {
                                        // BitmapFactory rounds a sample size that is not a power
                                        // of two down to one, so 3 acts as 2.
                                        options.inSampleSize = sampleSize;
                                    }
                                    selectedImage = BitmapFactory.decodeStream(inputStream, null, options);
                                    inputStream.close();

                                    if (selectedImage != null) {
                                        selectedImage = rotateBitmap(selectedImage, orientation);
                                    }
                                } catch (FileNotFoundException e) {
                                    Timber.e(e);
                                    // I/O failures become error emissions that reach onError
                                    // below, rather than exceptions thrown on the worker thread.
                                    return Observable.error(e);
                                } catch (IOException e) {
                                    Timber.e(e);
                                    return Observable.error(e);
                                }

                                if (selectedImage == null) {
                                    return Observable.error(new Throwable("[handleCropImagePath][1] bitmap is null"));
                                } else {
                                    return Observable.just(selectedImage);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registers the subscription in the presenter's
                                // compositeDisposable together with its other background work.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                if (bitmap != null) {
                                    getView().refreshCropView(bitmap);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getView().setUseButtonEnabled(false);
                                getView().showMessageDialog(
                                        getContext().getString(R.string.title_error),
                                        getContext().getString(R.string.fail_generate_resized_image)
                                );
                                Timber.e("decode crop image fail " + e.toString());
                            }

                            @Override
                            public void onComplete() {
                                getView().setUseButtonEnabled(true);
                            }
                        });
            } else {
                Observable.just(cropImageUri)
                        .flatMap(new Function<Uri, ObservableSource<Bitmap>>() {
                            @Override
                            public ObservableSource<Bitmap> apply(Uri uri) {
                                Bitmap bitmap = null;
                                try {
                                    // Samples so the longer side ends at or below
                                    // MAX_CROP_IMAGE_DIMEN. Any exception from opening, decoding
                                    // or closing the stream becomes an error emission.
                                    bitmap = decodeSampledBitmap(uri, MAX_CROP_IMAGE_DIMEN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return Observable.error(e);
                                }

                                if (null != bitmap) {
                                    bitmap = rotateBitmap(bitmap, orientation);
                                }

                                if (bitmap == null) {
                                    return Observable.error(new Throwable("[handleCropImagePath][2] bitmap is null"));
                                } else {
                                    return Observable.just(bitmap);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                if (bitmap != null) {
                                    getView().refreshCropView(bitmap);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getView().setUseButtonEnabled(false);
                                getView().showMessageDialog(
                                        getContext().getString(R.string.title_error),
                                        getContext().getString(R.string.fail_generate_resized_image)
                                );
                                Timber.e("decode crop image fail " + e.toString());
                            }

                            @Override
                            public void onComplete() {
                                getView().setUseButtonEnabled(true);
                            }
                        });
            }
        }
    }

    /**
     * Rotates and/or flips the specified bitmap according to the EXIF orientation.
     * If a new bitmap is created, the original bitmap is recycled.
     * @param bitmap The input bitmap to be rotated.
     * @param orientation The EXIF orientation value.
     * @return The rotated bitmap, or null if it could not be created.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // A -90 degree rotation is the same as a 270 degree clockwise rotation.
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
                return bitmap;
            case ExifInterface.ORIENTATION_UNDEFINED:
                return bitmap;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Rotating 180 degrees and then mirroring horizontally amounts to a vertical flip.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose is a 90 degree turn combined with a horizontal mirror.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            // Unknown orientation values leave the bitmap untouched, the same as normal.
            default:
                return bitmap;
        }
        try {
            // The filter flag smooths the transformed pixels. The source is recycled only after
            // the copy succeeds; on OutOfMemoryError it is left alone and null is returned.
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return bmp;
        } catch (OutOfMemoryError ex) {
            Timber.e("Failed to rotate bitmap:" + ex.getMessage());
        }
        return null;
    }

    /**
     * Calculates the sub sample size with max image side length.
     * @param options The options for the image which provides the width and
     * height.
     * @param maxImageSideLength The max image side length.
     * @return The sub sample size.
     */
    private int calculateInSampleSize(final BitmapFactory.Options options,
                                      final int maxImageSideLength) {
        // Halves the longer side until it fits, doubling the sample size each time. Against 1920,
        // 4000 goes to 2000 and then 1000, returning 4. A side already at or under the limit
        // returns 1.
        int maximumSides = Math.max(options.outHeight, options.outWidth);
        int inSampleSize = 1;
        while (maximumSides > maxImageSideLength) {
            inSampleSize *= 2;
            maximumSides /= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes the specified compressed file into bitmap with max length.
     * @param path the file path.
     * @param maxImageSideLength the max image side length.
     * @return the decoded bitmap.
     */
    private Bitmap decodeSampledBitmap(final String path,
                                       final int maxImageSideLength) {
        // Decode bitmap with inSampleSize set
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. If the file
        // cannot be read, both stay -1, the sample size stays 1 and the second decode returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, maxImageSideLength);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the specified uri into bitmap with max length.
     * @param uri the file uri.
     * @param maxImageSideLength the max image side length.
     * @return the decoded bitmap.
     */
    private Bitmap decodeSampledBitmap(final Uri uri,
                                       final int maxImageSideLength) throws Exception {
        // Decode bitmap with inSampleSize set
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened a second time below because the bounds pass consumes this one.
        InputStream inputStream = getContext().getApplicationContext()
                .getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(inputStream, null, options);
        if (null != inputStream) {
            inputStream.close();
        }
        options.inSampleSize = calculateInSampleSize(options, maxImageSideLength);
        options.inJustDecodeBounds = false;

        inputStream = getContext().getApplicationContext()
                .getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (null != inputStream) {
            inputStream.close();
        }

        return bitmap;
    }

    /**
     * Sets currentMask, the mask drawable cropMaskBitmap decodes later, and pushes the title and
     * preview drawable to the view. The clock hour, minute and second, radar needle and speed
     * needle types share one needle mask and differ only in title and preview. CLOCK_DIGIT and
     * SPEED_DIGIT keep the default digit preview, and FULL leaves the title empty.
     */
    private void handleMaskType(final SunrayCropActivity.MaskType maskType) {
        String title = "";
        int previewMaskResId = R.drawable.img_cropmask_clock_digit;
        switch (maskType) {
            case CENTER_ROUND:
                this.currentMask = R.drawable.img_cropmask_mask_center_round;
                title = getContext().getString(R.string.crop_title_center_round);
                previewMaskResId = R.drawable.img_cropmask_center_round;
                break;
            case CENTER_SQUARE:
                this.currentMask = R.drawable.img_cropmask_mask_center_square;
                title = getContext().getString(R.string.crop_title_center_square);
                previewMaskResId = R.drawable.img_cropmask_center_square;
                break;
            case CLOCK_DELIMITER:
                this.currentMask = R.drawable.img_cropmask_mask_delimiter;
                title = getContext().getString(R.string.crop_title_clock_delimiter);
                previewMaskResId = R.drawable.img_cropmask_clock_delimiter;
                break;
            case CLOCK_DIGIT:
                this.currentMask = R.drawable.img_cropmask_mask_digit;
                title = getContext().getString(R.string.crop_title_clock_digit);
                // Keeps the default digit preview.
                break;
            case CLOCK_HOUR:
                this.currentMask = R.drawable.img_cropmask_mask_needle;
                title = getContext().getString(R.string.crop_title_clock_hour);
                previewMaskResId = R.drawable.img_cropmask_clock_hour;
                break;
            case CLOCK_MINUTE:
                this.currentMask = R.drawable.img_cropmask_mask_needle;
                title = getContext().getString(R.string.crop_title_clock_minute);
                previewMaskResId = R.drawable.img_cropmask_clock_minute;
                break;
            case CLOCK_SECOND:
                this.currentMask = R.drawable.img_cropmask_mask_needle;
                title = getContext().getString(R.string.crop_title_clock_second);
                previewMaskResId = R.drawable.img_cropmask_clock_second;
                break;
            case FULL:
                this.currentMask = R.drawable.img_cropmask_mask_full;
                previewMaskResId = R.drawable.img_cropmask_full;
                break;
            case RADAR_FLARE:
                this.currentMask = R.drawable.img_cropmask_mask_radar;
                title = getContext().getString(R.string.crop_title_radar_flare);
                previewMaskResId = R.drawable.img_cropmask_radar_flare;
                break;
            case RADAR_NEEDLE:
                this.currentMask = R.drawable.img_cropmask_mask_needle;
                title = getContext().getString(R.string.crop_title_radar_needle);
                previewMaskResId = R.drawable.img_cropmask_radar_needle;
                break;
            case SPEED_NEEDLE:
                this.currentMask = R.drawable.img_cropmask_mask_needle;
                title = getContext().getString(R.string.crop_title_speed_needle);
                previewMaskResId = R.drawable.img_cropmask_speed_needle;
                break;
            case SPEED_DIGIT:
                this.currentMask = R.drawable.img_cropmask_mask_digit;
                title = getContext().getString(R.string.speed_digit);
                break;
            default:
                previewMaskResId = 0;
                break;
        }
        getView().showTitle(title);
        getView().showCropIndicatorView(previewMaskResId);
    }

    /**
     * Picked and captured images take the same decode path as an intent's data URI. Both only
     * decode and display; the file is written in cropMaskBitmap.
     */
    public void saveImageFromSelectedImage(final Uri uriImage) {
        handleCropImagePath(uriImage);
    }

    public void saveImageCameraCapture(final Uri uriImage) {
        handleCropImagePath(uriImage);
    }

    /**
     * Builds the final masked PNG from the crop. factorToMaximum relates the mask drawable's width
     * to baseSide, and the crop is scaled by the same factor so crop and mask keep their relative
     * size. Example: a 960-wide mask with baseSide 480 gives a factor of 2, so a 1000-wide crop
     * becomes 500x500 against a 480x480 mask. Decoding and resizing run on the calling thread;
     * blending, trimming and saving run on a new thread.
     */
    public void cropMaskBitmap(final Bitmap croppedBitmap) {
        getView().showWaitingDialog(getContext());

        Bitmap maskBitmap = BitmapFactory.decodeResource(
                getContext().getResources(), currentMask);
        float factorToMaximum = (float) maskBitmap.getWidth() / (float) baseSide;
        Bitmap baseMaskBitmap = ImageUtils.getResizedBitmap(maskBitmap,
                baseSide,
                baseSide);

        // Only the crop's width is used, so the scaled crop is always square.
        int size = (int) ((float) croppedBitmap.getWidth() / factorToMaximum);
        Bitmap resizedBitmap = ImageUtils.getResizedBitmap(croppedBitmap, size, size);

        // The source bitmaps are recycled here; only the resized bitmaps are used after this
        // point.
        maskBitmap.recycle();
        croppedBitmap.recycle();

        // zip waits for both the bounds and the blend before recycling the scaled mask and crop,
        // because both sources read the scaled mask.
        Observable.zip(fetchMaskBounds(baseMaskBitmap),
                    fetchBlendedBitmap(baseMaskBitmap, resizedBitmap),
                    (rect, blendedBitmap) -> {
                        resizedBitmap.recycle();
                        baseMaskBitmap.recycle();
                        return fetchMinimumBoundsMaskBitmap(blendedBitmap, rect);
                    })
                .subscribeOn(Schedulers.newThread())
                .flatMap(bitmap -> Observable.zip(ImageUtils.saveBitmapToFile(
                            outputFolder + UUID.randomUUID() + ".png",
                            bitmap),
                        Observable.just(bitmap),
                        (file, bitmap1) -> {
                            // The trimmed bitmap is recycled only after the save has emitted its
                            // file, which is then passed on.
                            bitmap1.recycle();
                            return file;
                        }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final File file) {
                        // Reads only the header of the written PNG to report its width and height
                        // with the result.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;

                        Intent intent = new Intent();
                        intent.setData(Uri.fromFile(file));
                        intent.putExtra(SunrayCropActivity.IMAGE_HEIGHT, imageHeight);
                        intent.putExtra(SunrayCropActivity.IMAGE_WIDTH, imageWidth);
                        // The result is set here and the screen closes in onComplete; on error the
                        // screen stays open and shows a message.
                        getView().setResult(Activity.RESULT_OK, intent);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        getView().hideWaitingDialog();
                        Timber.e(e);
                        getView().showMessageDialog(
                                getContext().getString(R.string.title_error),
                                e.getLocalizedMessage()
                        );
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                        getView().finish();
                    }
                });
    }

    /**
     * Scans every pixel of the scaled mask for a nonzero color value and tracks the smallest and
     * largest column and row. Left and top then step back one pixel, and right and bottom step
     * forward one to become the exclusive edges Rect expects, all clamped to the bitmap. Example:
     * opaque columns 100 to 379 give left 99 and right 380. With no nonzero pixel, left starts at
     * the width and right at 0, so the rect ends with a negative width.
     */
    private Observable<Rect> fetchMaskBounds(final Bitmap maskBitmap) {
        return Observable.create(emitter -> {
            int left = maskBitmap.getWidth();
            int top = maskBitmap.getHeight();
            int right = 0;
            int bottom = 0;
            for (int i = 0; i < maskBitmap.getWidth(); i++) {
                for (int j = 0; j < maskBitmap.getHeight(); j++) {
                    if (maskBitmap.getPixel(i, j) != 0) {
                        left = Math.min(i, left);
                        top = Math.min(j, top);
                        right = Math.max(i, right);
                        bottom = Math.max(j, bottom);
                    }
                }
            }
            left = Math.max(0, --left);
            top = Math.max(0, --top);
            right = Math.min(maskBitmap.getWidth(), ++right);
            bottom = Math.min(maskBitmap.getHeight(), ++bottom);
            Rect rect = new Rect(left, top, right, bottom);
            emitter.onNext(rect);
            emitter.onComplete();
        });
    }

    /**
     * Copies the part of the blended bitmap inside rect into a new bitmap of exactly that size,
     * drawing it shifted by the rect's top-left corner, then recycles the blended bitmap.
     */
    private Bitmap fetchMinimumBoundsMaskBitmap(final Bitmap blendedBitmap,
                                                final Rect rect) {
        Bitmap clippedBounds = Bitmap.createBitmap(rect.width(), rect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clippedBounds);
        canvas.drawBitmap(blendedBitmap, -rect.left, -rect.top, null);
        blendedBitmap.recycle();
        return clippedBounds;
    }

    /**
     * Draws the scaled crop centered on a canvas the size of the mask, then draws the mask with
     * DST_IN. That mode keeps crop pixels only where the mask has alpha and scales them by it.
     * Example: a 500-pixel crop over a 480-pixel mask shifts by -10 on each axis, trimming 10
     * pixels from every side.
     */
    private Observable<Bitmap> fetchBlendedBitmap(final Bitmap maskBitmap,
                                                  final Bitmap resizedBitmap) {
        return Observable.create(emitter -> {
            Bitmap blendedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(),
                    maskBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blendedBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(resizedBitmap,
                    -((resizedBitmap.getWidth() - maskBitmap.getWidth()) / 2),
                    -((resizedBitmap.getHeight() - maskBitmap.getHeight()) / 2),
                    null);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            emitter.onNext(blendedBitmap);
            emitter.onComplete();
        });
    }
}
