/*
 * Holds a group member's identity, location and on-screen coordinates, and turns the member's
 * avatar URL into a small circular PNG file on internal storage. getAvatarFileUrl drives the image
 * path. loadMemberAvatar fetches and decodes the URL through Fresco, and getMemberAvatarImageFile
 * scales the result to 60×60 and cuts it to a circle with createMask. It then cuts the colour
 * depth with createBitmap4444ColorSpace and writes the file with saveImageToInternalStorage,
 * returning the file URI. The file is named after deviceId, so setDeviceId must come before the
 * first getAvatarFileUrl call or the default 0 names the file.
 */
package com.solvino.sunray.service.adapter.member;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solvino.map.utils.ImageUtils;
import com.solvino.sunray.render.RendererUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class Member {

    /**
     * Edge length in pixels of the square avatar bitmap and of its circular mask.
     */
    private static final int TARGET_AVATAR_SIZE = 60;
    private int deviceId;
    private String id;
    private String displayName;
    private Location location;
    /**
     * Display coordinates set through the setters below; samePosition compares these, not
     * location.
     */
    private int x;
    private int y;
    private String thumbnailUrl;
    private Context context;
    /**
     * Cached URI of the processed avatar file, null until the first successful save.
     */
    private String targetAvatarFileUrl;
    /**
     * Text printed by toString in place of an absent location.
     */
    private final static String NULL_STRING = "null";

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Member(Context context, final String id, final String displayName, String avatarUrl, final Location location) {
        this.context = context;
        this.id = id;
        this.displayName = displayName;
        this.location = location;
        this.thumbnailUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarFileUrl() {
        // Work happens only while the cache is null, so a failed load that returns null is retried
        // on every call, while a success is computed once.
        if(targetAvatarFileUrl == null){
            targetAvatarFileUrl = getMemberAvatarImageFile(thumbnailUrl, deviceId);
        }
        return targetAvatarFileUrl;
    }

    public Location getLocation() {
        return location;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Two members share a position when both display coordinates are equal; a null member never
     * does.
     */
    public boolean samePosition(Member member){
        if(member == null){
            return false;
        }

        return this.x == member.getDisplayX() && this.y == member.getDisplayY();
    }

    public void setDeviceId(final int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 取得 Member avatar 圓形圖片, 存檔並傳回檔案 uri
     * @return 如果無法取得圖片則返回 null
     */
    private String getMemberAvatarImageFile(final String url, final int id) {
        // A null reference means there was no URL or no decoded image, and nothing is written to
        // storage in that case.
        final CloseableReference<CloseableImage> closeableReference = loadMemberAvatar(context, url);
        if (closeableReference == null) {
            return null;
        }
        Bitmap bmp = ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
        // create a circle, make a transparent square
        Bitmap outputBmp = Bitmap.createBitmap(TARGET_AVATAR_SIZE, TARGET_AVATAR_SIZE, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(outputBmp);
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, TARGET_AVATAR_SIZE, TARGET_AVATAR_SIZE, false);
        Bitmap mask = createMask(TARGET_AVATAR_SIZE, TARGET_AVATAR_SIZE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the avatar pixels already on the canvas only where the mask is opaque,
        // multiplying their alpha by the mask's, which leaves a round avatar with transparent
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The avatar must be drawn before the mask, because the mask is the source that DST_IN
        // applies to what is already there.
        canvas.drawBitmap(scaledBmp, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        //convert to 4444
        Bitmap optimizedBitmap = createBitmap4444ColorSpace(outputBmp);

        // The name comes from the id argument, so deviceId 7 gives "7.png", and a later save for
        // the same id overwrites that file.
        String target = saveImageToInternalStorage(context, optimizedBitmap, Integer.toString(id) + ".png");

        // The bitmaps are recycled and the Fresco reference is closed only after the file has been
        // written, since the saved bitmap was built from them.
        scaledBmp.recycle();
        outputBmp.recycle();
        optimizedBitmap.recycle();
        mask.recycle();
        closeableReference.close();
        Timber.d("get target file uri "+target);
        return target;
    }

    /**
     * convert bitmap to 4444 color space
     * */
    private static Bitmap createBitmap4444ColorSpace(Bitmap srcBitmap) {

        // The pixels are changed on a mutable ARGB_4444 copy, leaving the source bitmap untouched.
        Bitmap dstBitmap1 = srcBitmap.copy(Bitmap.Config.ARGB_4444, true);
        // Keeps the upper four bits of each ARGB channel and clears the lower four; for example,
        // pixel 0xFF8A3C17 becomes 0xF0803010.
        int colorMask = 0xf0f0f0f0;
        int xLength = dstBitmap1.getWidth();
        int yLength = dstBitmap1.getHeight();

        // Every pixel is read and written one at a time, so the cost grows with width times
        // height: 3600 pixels at the 60-pixel size.
        for (int x = 0; x < xLength; x++) {

            for (int y = 0; y < yLength; y++) {

                int rgb = dstBitmap1.getPixel(x, y);

                rgb = rgb & colorMask;

                dstBitmap1.setPixel(x, y, rgb);
            }
        }

        return dstBitmap1;
    }

    private static Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Clears the whole bitmap to fully transparent before the white shape is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        paint.setColor(0xffffffff);
        // Corner radii of half the width and height turn the rounded rectangle into an ellipse
        // that fills the bitmap, which is a circle of diameter 60 for the square avatar.
        canvas.drawRoundRect(new RectF(0, 0, width, height), width / 2f, height / 2f, paint);


        return mask;
    }

    /**
     * 從url 取得圖片
     * 如果load 沒完成則返回 null
     * @return 如果 load 沒完成則返回 null
     */
    private static CloseableReference<CloseableImage> loadMemberAvatar(final Context context, final String url) {
        // A null or empty URL returns null before any request is made.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Progressive rendering lets the data source report partial results; onNewResult ignores
        // them until the source is finished.
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The application context is passed as caller context when a context exists; otherwise
        // null is passed.
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context != null ? context.getApplicationContext() : context);

        // The value returned from wait is what the callbacks below hand to finish on the notifier:
        // the decoded reference on success, and null on failure or cancellation.
        CloseableReference<CloseableImage> image = RendererUtils.AsyncRunnable.wait(new RendererUtils.AsyncRunnable<CloseableReference<CloseableImage>>() {
            @Override
            protected void run(final AtomicReference<CloseableReference<CloseableImage>> notifier) {
                // CallerThreadExecutor runs these callbacks on whichever thread delivers them,
                // without switching threads.
                dataSource.subscribe(new DataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResult(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        CloseableReference<CloseableImage> result = dataSource.getResult();
                        finish(notifier, result, false);
                        // Each final callback closes the data source after passing its outcome on.
                        dataSource.close();
                    }

                    @Override
                    public void onFailure(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (dataSource.hasFailed()) {
                            // The failure cause is logged only when the source reports that it
                            // failed, and the URL is logged with it.
                            Timber.e(dataSource.getFailureCause().getLocalizedMessage());
                            Timber.e("Fail load url:" + url);
                        }
                        finish(notifier, null, true);
                        dataSource.close();
                    }

                    @Override
                    public void onCancellation(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                        finish(notifier, null, true);
                        dataSource.close();
                    }

                    @Override
                    public void onProgressUpdate(final DataSource<CloseableReference<CloseableImage>> dataSource) {
                    }

                }, CallerThreadExecutor.getInstance());
            }
        });

        return image;
    }

    private static String saveImageToInternalStorage(Context context, Bitmap image, String name) {
        OutputStream fOut = null;
        String target = null;
        // Avatars go under service/group/avatar/ in the app's internal files directory, which is
        // created on first use.
        String path = context.getFilesDir() + "/service/group/avatar/";
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File fileTarget = new File(path, name);
            // createNewFile does nothing if the file already exists; FileOutputStream then
            // truncates it, so the old content is replaced.
            fileTarget.createNewFile();
            fOut = new FileOutputStream(fileTarget);
            image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();

            ImageUtils.pngRemoveEmptyIdatChunk(fileTarget);

            // Returns a file-scheme URI string for the written file rather than a plain path.
            target = Uri.fromFile(fileTarget).toString();
        } catch (Exception e) {
            // Any failure while creating, writing or processing the file yields null instead of an
            // exception.
            target = null;
        } finally {
            // The stream is closed on every path; a failure to close is only logged and does not
            // change the returned value.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                Timber.w("close fOut exception: " + Log.getStackTraceString(e));
            }
        }
        return target;
    }

    public void setDisplayX(int x) {
        this.x = x;
    }
    public int getDisplayX() {
        return this.x;
    }


    public void setDisplayY(int y) {
        this.y = y;
    }
    public int getDisplayY() {
        return this.y;
    }

    @Override
    public String toString() {
        // Location is printed as latitude/longitude, such as "25.03/121.56", or as "null" when
        // absent.
        return "Member{" +
                "id='" + id + '\'' +
                ", deviceId=" + deviceId +
                ", displayName='" + displayName + '\'' +
                ", location=" + (location != null ? (location.getLatitude() + "/" + location.getLongitude()) : NULL_STRING) +
                ", x=" + x +
                ", y=" + y +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                '}';
    }
}
