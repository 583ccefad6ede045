/*
 * Loads, transforms and saves Android Bitmaps through static methods that keep no mutable state.
 * Images come in from camera result intents, file or content URIs, gallery intents, Base64 strings
 * or files. They go out either through synchronous file writes or through cold RxJava Observables,
 * which do the write only when subscribed. Each PNG written to disk is then passed to the map
 * module's pngRemoveEmptyIdatChunk. Other helpers recolor glyph PNGs into cache files, scale
 * bitmaps, measure translucent regions and classify or cap image dimensions at a 480-pixel edge.
 */
package com.solvino.sunray.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.core.util.Pair;

import com.google.common.io.Closer;
import com.pelnetro.firefile.FireFile;
import com.pelnetro.firefile.callback.SaveCallback;
import com.solvino.sunray.model.journey.ImageRatio;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class ImageUtils {

    /**
     * URI schemes are compared against the lowercased scheme, so "FILE" and "Content" also match;
     * DATA is the intent extra key that holds the captured bitmap.
     */
    private static final String FILE = "file";
    private static final String DATA = "data";
    private static final String CONTENT = "content";

    private static final String PNG = ".png";

    /**
     * Compression qualities used by the overloads: 100 for camera captures, 90 for the Observable
     * PNG saves and 80 for the synchronous bitmapToFile default.
     */
    private static final int HUNDRED_BITMAP_QUALITY = 100;
    private static final int NINETY_BITMAP_QUALITY = 90;
    private static final int EIGHTY_BITMAP_QUALITY = 80;

    /**
     * Names the file after the current time in milliseconds plus ".png", for example
     * "1700000000000.png"; only the File object is built here, and the caller creates it on disk.
     */
    private static File getDestinationFile(Context context) {
        Timber.d("ImageUtils, getDestinationFile");
        String fileName = System.currentTimeMillis() + PNG;
        File outputImage;
        // From Android Q on, the file goes in the app's private files directory; on older releases
        // it goes in the root of external storage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            outputImage = new File(context.getFilesDir(), fileName);
        } else {
            outputImage = new File(Environment.getExternalStorageDirectory(), fileName);
        }
        return outputImage;
    }

    /**
     * Returns null when the intent, its extras or the "data" bitmap is missing; otherwise writes a
     * lossless PNG copy to a new timestamped file and returns the original bitmap.
     */
    public static Bitmap fetchCameraCaptureImage(Intent data, Context context) {

        if (data == null) {
            return null;
        }
        Bundle tempData = data.getExtras();
        if (tempData == null) {
            return null;
        }
        Bitmap bitmap = (Bitmap) tempData.get(DATA);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compression is done into memory first, so the file is opened only once the encoded bytes
        // are ready.
        bitmap.compress(Bitmap.CompressFormat.PNG, HUNDRED_BITMAP_QUALITY, bytes);
        File destination = getDestinationFile(context);
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }

            // Runs only after the stream is closed, so it sees the complete PNG; an IOException
            // from any write step is printed and the bitmap is still returned.
            com.solvino.map.utils.ImageUtils.pngRemoveEmptyIdatChunk(destination);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A file-scheme URI is decoded from its path; a missing file logs an error and returns null.
     */
    private static Bitmap getImageFromFileScheme(Uri source) {
        String filePath = source.getPath();
        if (new File(filePath).exists()) {
            return BitmapFactory.decodeFile(source.getPath());
        }
        Timber.e("Cannot find the file!");
        return null;
    }

    /**
     * Resolves a content URI to a filesystem path by reading the MediaStore DATA column of the
     * first row, then decodes that path at full size.
     */
    private static Bitmap getImageFromContentScheme(Context context, Uri source) {
        Bitmap returnImage = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor c;
        Closer closer = Closer.create();
        try {
            // Registering the cursor with the Closer ensures the finally block closes it whether
            // decoding succeeds or throws.
            c = closer.register(context.getContentResolver().query(source, filePathColumn, null, null, null));
            // An empty result or a null cursor leaves returnImage null.
            if (c != null && c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow(filePathColumn[0]);
                String imgDecodableString = c.getString(columnIndex);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                returnImage = BitmapFactory.decodeFile(imgDecodableString, options);
            }
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnImage;
    }

    /**
     * Chooses the loader by URI scheme, ignoring case; a null scheme or any scheme other than file
     * or content returns null.
     */
    public static Bitmap fetchImage(Context context, Uri source) {
        String scheme = source.getScheme();
        if (scheme != null && scheme.toLowerCase().equals(FILE)) {
            return getImageFromFileScheme(source);
        } else if (scheme != null && scheme.toLowerCase().equals(CONTENT)) {

            return getImageFromContentScheme(context, source);
        }
        return null;

    }

    /**
     * Reads the picked image URI from the result intent's data; with no URI it returns null.
     */
    public static Bitmap fetchImageFromGallery(Context context, Intent data) {
        Uri source = data.getData();
        if (source != null) {
            return fetchImage(context, source);
        }
        return null;
    }

    /**
     * Flag 0 is Base64.DEFAULT; if the bytes decode but are not an image, BitmapFactory returns
     * null.
     */
    public static Bitmap decodeBase64(String base64Str) {
        byte[] decodedBytes = Base64.decode(base64Str, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Stretches to exactly newWidth by newHeight, using separate x and y factors so the aspect
     * ratio is not kept; for example, 200x100 to 400x400 scales by 2.0 and 4.0, with filtering
     * off.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    /**
     * Allocates a blank bitmap with the requested config and size, then draws a resized copy of bm
     * at the origin, which changes the pixel format as well as the dimensions.
     */
    public static Bitmap getConvertedBitmap(Bitmap bm, int newWidth, int newHeight, Bitmap.Config newConfig) {

        Bitmap result = Bitmap.createBitmap(newWidth, newHeight, newConfig);
        Canvas canvas = new Canvas(result);
        Bitmap convertedBitmap = ImageUtils.getResizedBitmap(bm, newWidth, newHeight);
        Paint paint = new Paint();
        canvas.drawBitmap(convertedBitmap, 0, 0, paint);

        return result;
    }

    /**
     * Uses PNG at quality 90 and leaves the source bitmap usable; the next overload does the same
     * but lets the caller ask for recycling.
     */
    public static Observable<File> saveBitmapToFile(String filePath, Bitmap bitmap) {
        return saveBitmapToFile(filePath, bitmap, Bitmap.CompressFormat.PNG, NINETY_BITMAP_QUALITY, false);
    }

    public static Observable<File> saveBitmapToFile(String filePath, Bitmap bitmap, boolean recycle) {
        return saveBitmapToFile(filePath, bitmap, Bitmap.CompressFormat.PNG, NINETY_BITMAP_QUALITY, recycle);
    }

    /**
     * Always recycles the bitmap after writing, so callers must not use it again.
     */
    public static Observable<File> saveBitmapAsJPGFile(String filePath, Bitmap bitmap, int quality) {
        return saveBitmapToFile(filePath, bitmap, Bitmap.CompressFormat.JPEG, quality, true);
    }

    /**
     * Nothing is written until subscription; each subscription opens the path, compresses, and
     * emits the File once followed by completion, or emits onError with any exception.
     */
    public static Observable<File> saveBitmapToFile(String filePath, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {

        return Observable.create(emitter -> {
            try {
                File file = new File(filePath);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(format, quality, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
                // Recycling comes after the stream is closed, because compress must finish reading
                // the pixels first.
                if (recycle) {
                    bitmap.recycle();
                }
                // Only PNG output goes through the chunk post-processing; JPEG files are left as
                // written.
                if (format == Bitmap.CompressFormat.PNG) {
                    com.solvino.map.utils.ImageUtils.pngRemoveEmptyIdatChunk(file);
                }
                emitter.onNext(file);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Emits the saved FireFile's object id once the background save reports success, or its
     * exception otherwise; the save starts on subscription and the callback decides when the
     * emitter completes.
     */
    public static Observable<String> saveFireFileFrom(byte[] data) {
        return Observable.create(emitter -> {
            FireFile file = new FireFile(data);
            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(Exception e) {
                    if (e == null) {
                        emitter.onNext(file.getObjectId());
                        emitter.onComplete();
                    } else {
                        emitter.onError(e);
                    }
                }
            });
        });
    }

    /**
     * Returns null for a null or missing file; BitmapFactory also returns null for a file it
     * cannot decode.
     */
    public static Bitmap getBitmapFromFile(File file) {
        if (file != null && file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }

    /**
     * Defaults to PNG, and the next overload defaults to quality 80.
     */
    public static File bitmapToFile(File file, Bitmap bitmap) {
        return bitmapToFile(file, bitmap, Bitmap.CompressFormat.PNG);
    }

    public static File bitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        return bitmapToFile(file, bitmap, format, EIGHTY_BITMAP_QUALITY);
    }

    /**
     * Creates the file if needed, overwrites its contents and post-processes PNG output; any
     * exception is printed and swallowed, and the same File is returned whether or not the write
     * succeeded.
     */
    public static File bitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(format, quality, fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
            if (format == Bitmap.CompressFormat.PNG) {
                com.solvino.map.utils.ImageUtils.pngRemoveEmptyIdatChunk(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;


    }

    /**
     * Reads only the image header to get its dimensions, then returns the width that keeps the
     * aspect ratio at the given height; for a 4000x3000 image and height 600, 4000 / (3000 / 600)
     * = 800.
     */
    public static int fetchImageWidthWithSameHeightProportion(final float height, String filePath) {
        int scaledWidth = 0;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // filePath must be an absolute file-scheme URI string, because URI.create and the
            // File(URI) constructor reject anything else; such failures are logged and 0 is
            // returned.
            FileInputStream inputStream = new FileInputStream(new File(URI.create(filePath)));
            BitmapFactory.decodeStream(inputStream, null, o);
            float width = o.outWidth;
            float origianlHeight = o.outHeight;
            inputStream.close();
            scaledWidth = (int) (width / (origianlHeight / height));
        } catch (Exception e) {
            Timber.e(e);
        }
        return scaledWidth;
    }

    /**
     * Recolors each glyph PNG named in imagePaths from the preset font folder resolved from
     * fontName, writes each one to a uniquely named cache file and returns their file-scheme URI
     * strings in input order.
     */
    public static List<String> generateCharacterImages(Context context, String fontColor, String fontName, String[] imagePaths) {
        List<String> characters = new ArrayList<>();
        String desFilePath = context.getFilesDir().getAbsolutePath();
        String destinationTempPath = context.getCacheDir().getAbsolutePath();
        Bitmap newBitmap;

        Paint paint = new Paint();
        // SRC_IN keeps each glyph pixel's alpha and replaces its color with fontColor;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor(fontColor), PorterDuff.Mode.SRC_IN);
        paint.setAntiAlias(true);
        paint.setColorFilter(colorFilter);

        // A single builder is reused; each pass sets scheme and path again before toString, so
        // every string reflects the current file.
        Uri.Builder uriBuilder = new Uri.Builder();

        for (String imagePath : imagePaths) {
            Bitmap tempBmp = BitmapFactory.decodeFile(String.format("%s/preset/fonts//%s/%s", desFilePath, AssetsUtils.fetchFontFolderNameByFontName(fontName), imagePath + ".png"));
            newBitmap = Bitmap.createBitmap(tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(tempBmp, 0, 0, paint);

            // Output goes to the cache directory under a random UUID name, so repeated calls never
            // overwrite earlier glyphs.
            File newFile = new File(destinationTempPath + File.separator + UUID.randomUUID() + ".png");
            ImageUtils.bitmapToFile(newFile, newBitmap);

            // Both bitmaps are recycled only after bitmapToFile has finished writing.
            tempBmp.recycle();
            newBitmap.recycle();
            characters.add(uriBuilder.scheme("file").path(newFile.getAbsolutePath()).toString());
        }

        return characters;
    }

    /**
     * Single-image form of the glyph recoloring: the color is already an int, and filePath is a
     * URI string that is reduced to its path before decoding.
     */
    public static String generateNewColorImage(Context context, int fontColor, String filePath) {

        String destinationTempPath = context.getCacheDir().getAbsolutePath();

        Paint paint = new Paint();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(fontColor, PorterDuff.Mode.SRC_IN);
        paint.setAntiAlias(true);
        paint.setColorFilter(colorFilter);

        Bitmap tempBmp = BitmapFactory.decodeFile(Uri.parse(filePath).getPath());
        Bitmap newBitmap = Bitmap.createBitmap(tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(tempBmp, 0, 0, paint);

        File newFile = new File(destinationTempPath + File.separator + UUID.randomUUID() + ".png");
        ImageUtils.bitmapToFile(newFile, newBitmap);

        tempBmp.recycle();
        newBitmap.recycle();

        return new Uri.Builder().scheme("file").path(newFile.getAbsolutePath()).toString();

    }

    /**
     * Classifies orientation and gives the integer quotient of the longer side over the shorter;
     * 1920x1080 gives LANDSCAPE with 1, because integer division truncates 1.78, and 3000x1000
     * gives LANDSCAPE with 3.
     */
    public static Pair<ImageRatio, Integer> getRatio(int width, int height) {
        if (width > 0 && height > 0) {
            if (width == height) {
                return new Pair<>(ImageRatio.SQUARE, width / height);
            } else if (width > height) {
                return new Pair<>(ImageRatio.LANDSCAPE, width / height);
            } else {
                return new Pair<>(ImageRatio.PORTRAIT, height / width);
            }
        }
        // A zero or negative dimension gives UNDEFINED with ratio 1.
        return new Pair<>(ImageRatio.UNDEFINED, 1);
    }

    /**
     * Scales the bitmap to a square the width of the screen, then finds the bounding box of pixels
     * with alpha below 250 in the top-left quadrant only, emitting that box's width and height.
     */
    public static Observable<Pair<Integer, Integer>> getTransparentRegionSizeObservable(Bitmap bitmap, Context mContext) {
        return Observable.create(emitter -> {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // On a 1080-pixel-wide screen the bitmap becomes 1080x1080, and the scan covers x and
            // y from 0 to 539.
            int regionSize = displayMetrics.widthPixels;
            Bitmap nBitmap = ImageUtils.zoomImg(bitmap, regionSize, regionSize);

            int width = nBitmap.getWidth();
            int height = nBitmap.getHeight();
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // Minimums start at the half size and maximums at 0; if no pixel qualifies, both sizes
            // come out as (0 - 540 + 1) * 2 = -1078 at 1080 pixels.
            int min_x = halfWidth;
            int min_y = halfHeight;
            int max_x = 0;
            int max_y = 0;
            for (int x = 0; x < halfWidth; x++) {
                for (int y = 0; y < halfHeight; y++) {
                    int alpha = Color.alpha(nBitmap.getPixel(x, y));
                    // Any alpha below 250 counts as part of the region; for example, qualifying x
                    // from 200 to 539 gives a width of (539 - 200 + 1) * 2 = 680.
                    if (!((alpha >= 250))) {
                        min_x = Math.min(min_x, x);
                        max_x = Math.max(max_x, x);
                        min_y = Math.min(min_y, y);
                        max_y = Math.max(max_y, y);
                    }
                }
            }

            // only the top-left quadrant is scanned, so the found extent is doubled
            regionSize = (max_x - min_x + 1) * 2;
            Integer regionWidth = regionSize;

            regionSize = (max_y - min_y + 1) * 2;
            Integer regionHeight = regionSize;

            emitter.onNext(new Pair<>(regionWidth, regionHeight));
            emitter.onComplete();
        });
    }

    /**
     * Same exact-size stretch as getResizedBitmap, but with filtering on, which gives smoother
     * output when scaling.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Caps the shorter side at 480 and keeps the aspect ratio; 1920x1080 gives (1920*480/1080,
     * 480) = (853, 480), and 1080x1920 gives (480, 853).
     */
    public static Pair<Integer, Integer> getResizedWidthAndHeight(int originalWidth, int originalHeight) {
        // A zero dimension returns a pair of nulls, so callers must handle null components.
        if (originalWidth == 0 || originalHeight == 0) {
            return new Pair<>(null, null);
        }
        final int EDGE = 480;
        Pair<ImageRatio, Integer> imageRatioIntegerPair = ImageUtils.getRatio(originalWidth, originalHeight);
        // Squares larger than 480 become 480x480; smaller squares, landscapes and portraits whose
        // shorter side is already at most 480 keep their size.
        if (imageRatioIntegerPair.first == ImageRatio.SQUARE) {
            if (originalWidth > EDGE) {
                return new Pair<>(EDGE, EDGE);
            } else {
                return new Pair<>(originalWidth, originalHeight);
            }
        } else if (imageRatioIntegerPair.first == ImageRatio.LANDSCAPE) {
            if (originalHeight > EDGE) {
                return new Pair<>(originalWidth * EDGE / originalHeight, EDGE);
            } else {
                return new Pair<>(originalWidth, originalHeight);
            }

        } else if (imageRatioIntegerPair.first == ImageRatio.PORTRAIT) {
            if (originalWidth > EDGE) {
                return new Pair<>(EDGE, originalHeight * EDGE / originalWidth);
            } else {
                return new Pair<>(originalWidth, originalHeight);
            }

        }
        // Reached only when getRatio returns UNDEFINED, which, with zero already handled, means a
        // negative dimension.
        return new Pair<>(EDGE, EDGE);
    }

}
