package com.solvino.sunray.render;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.solvino.sunray.model.creation.data.Image;

/**
 * An Image of a widget together with what drawing it needs: the decoded bitmap and the paint it is
 * drawn with. The bitmap is loaded later (RendererUtils.loadDrawableImageIfNeed) and handed in with
 * setBitmap.
 */
public class DrawableImage {
    private final Image image;
    private final Paint paint;
    private Bitmap bitmap;

    public DrawableImage(Image image) {
        this.image = image;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
    }

    public Image getImage() {
        return image;
    }

    public String getImagePath() {
        return image == null ? null : image.getUri();
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Keeps a copy of the decoded bitmap, so the caller may close the reference right after. A null
     * reference (nothing was loaded, e.g. because a bitmap is already here) keeps the current
     * bitmap.
     */
    public void setBitmap(CloseableReference<CloseableImage> reference) {
        if (reference == null || !reference.isValid()) {
            return;
        }
        final CloseableImage closeableImage = reference.get();
        if (closeableImage instanceof CloseableBitmap) {
            final Bitmap source = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
            if (source != null) {
                this.bitmap = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
            }
        }
    }
}
