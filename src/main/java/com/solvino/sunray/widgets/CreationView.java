/*
 * Draws a creation's widgets into a fixed 480 by 480 design space stretched to the view's size,
 * then lays a mask bitmap over it that leaves a circle clear and paints the corners. setCreation
 * builds one renderer per widget through WidgetRendererFactory. onDraw scales the canvas, runs
 * those renderers, optionally outlines the focused widgets and draws the mask last. The mask comes
 * from setUpAttrs when XML attributes are given, or is built lazily in onDraw with the default
 * color. dumpPreviewImage copies the view's drawing cache into a JPEG file.
 */
package com.solvino.sunray.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.proxy.WidgetProxy;
import com.solvino.sunray.render.WidgetRendererFactory;
import com.solvino.sunray.render.renderers.WidgetRenderer;
import com.solvino.sunray.render.renderers.proxy.ProxyRenderer;
import com.solvino.sunray.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * View that draws the widgets of a creation under a round mask.
 */
public class CreationView extends FrameableView {
    /**
     * Size of the design space widgets are drawn in; onDraw scales it to the view, so a 960 by 960
     * view is scaled by 2 on each axis.
     */
    private static final float CREATION_MAX_WIDTH = 480;
    private static final float CREATION_MAX_HEIGHT = 480;

    private SunrayCreation creation;
    private Paint maskPaint;
    private Bitmap maskBitmap;
    private List<String> focusedWidgetIds;
    /**
     * Renderers for the current creation, rebuilt in full by setCreation; widgets for which the
     * factory returns null have no entry here.
     */
    private List<WidgetRenderer> widgetRendererList;

    private boolean focusRingEnabled;

    public CreationView(final Context context) {
        super(context);
        widgetRendererList = new ArrayList<WidgetRenderer>();
        focusedWidgetIds = new ArrayList<String>();
        focusRingEnabled = false;
        init(null);
    }

    public CreationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        widgetRendererList = new ArrayList<WidgetRenderer>();
        focusedWidgetIds = new ArrayList<String>();
        focusRingEnabled = false;
        init(attrs);
    }

    public CreationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        widgetRendererList = new ArrayList<WidgetRenderer>();
        focusedWidgetIds = new ArrayList<String>();
        focusRingEnabled = false;
        init(attrs);
    }

    /**
     * Called by every constructor after the lists are set up; maskPaint filters the mask bitmap so
     * it stays smooth when stretched with the canvas.
     */
    private void init(final AttributeSet attrts) {
        setUpAttrs(attrts);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
    }

    public void setCreation(final SunrayCreation creation) {

        this.creation = creation;

        // Old renderers are dropped before new ones are built, so renderers from two creations
        // never mix; the creation must be non-null because its widget list is read.
        widgetRendererList.clear();

        for (SunrayWidget widget : creation.getWidgets()) {
            WidgetRenderer renderer = WidgetRendererFactory.create(this, widget);
            if (renderer != null) {
                widgetRendererList.add(renderer);
            }
        }

        invalidate();
    }

    public SunrayCreation getCreation() {
        return creation;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0, PorterDuff.Mode.SRC_ATOP);
        // With no creation or no widgets, nothing is drawn, not even the mask, and the scale below
        // is never applied.
        if (creation == null || creation.getWidgets().size() == 0) {
            return;
        }
        // Scaling happens before the mask is drawn, so the 480 by 480 mask bitmap also stretches
        // to cover the whole view.
        canvas.scale(canvas.getWidth() / CREATION_MAX_WIDTH, canvas.getHeight() / CREATION_MAX_HEIGHT);

        for (WidgetRenderer renderer : widgetRendererList) {
            if (renderer == null) {

            } else {
                renderer.draw(canvas);
            }
        }

        if (focusRingEnabled) {
            drawFocusRing(canvas, focusedWidgetIds);
        }

        // Built here only when setUpAttrs did not already create a mask, using the default dark
        // color.
        if (maskBitmap == null) {
            maskBitmap = createMask(
                    (int) CREATION_MAX_WIDTH,
                    (int) CREATION_MAX_HEIGHT,
                    ContextCompat.getColor(getContext(), R.color.sunray_primary_dark_black),
                    Bitmap.Config.ARGB_4444
            );
        }
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }

    /**
     * Fills the whole bitmap with maskColor, then clears a rounded rectangle whose corner radii
     * are half the width and half the height. For a 480 by 480 bitmap that clears a circle of
     * diameter 480, so only the four corners keep the color.
     */
    private Bitmap createMask(int width, int height, int maskColor, Bitmap.Config bitmapConfig) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);

        Canvas bitmapCanvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(maskColor);

        bitmapCanvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RectF rect = new RectF(0, 0, width, height);
        bitmapCanvas.drawRoundRect(rect, width / 2f, height / 2f, paint);

        return bitmap;
    }

    /**
     * Writes the current drawing of the view as a JPEG to the path of the given uri.
     */
    public boolean dumpPreviewImage(Uri uriPreview, int previewWidth) {
        Timber.d("dumpPreviewImage +");
        // The uri's path is used as a local file path; missing parent folders and the file itself
        // are created first, and an IOException there returns false before anything is drawn.
        File previewFile = new File(uriPreview.getPath());

        if (!previewFile.exists()) {
            try {
                if (!previewFile.getParentFile().exists()) {
                    previewFile.getParentFile().mkdirs();
                }
                previewFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Timber.e("dumpPreviewImage - false");
                return false;
            }

        }
        // Builds the drawing cache, copies it into a full-color ARGB_8888 bitmap and writes that
        // bitmap as a JPEG; the cache is destroyed afterwards in both outcomes.
        buildDrawingCache();
        Bitmap drawingCache = getDrawingCache();
        if (drawingCache != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            Timber.d("generate bitmap with size " + drawingCache.getWidth() + " x " + drawingCache.getHeight());
            Bitmap bitmapPreview = Bitmap.createBitmap(
                    drawingCache.getWidth(),
                    drawingCache.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvasPreview = new Canvas(bitmapPreview);
            canvasPreview.drawBitmap(drawingCache, 0, 0, paint);
            ImageUtils.bitmapToFile(previewFile, bitmapPreview, Bitmap.CompressFormat.JPEG);
        }
        destroyDrawingCache();

        // Returns true only when a drawing cache was produced.
        if (drawingCache == null) {
            Timber.e("dumpPreviewImage - false");
            return false;
        }

        Timber.d("dumpPreviewImage - true");
        return true;
    }

    public void focus(String widgetId) {
        focusedWidgetIds.clear();
        focusedWidgetIds.add(widgetId);
        focus(focusedWidgetIds);
    }

    public void focus(List<String> widgetIds) {
        // Keeps the caller's list itself, not a copy, so a later focus(String) clears and refills
        // that same list object.
        focusedWidgetIds = widgetIds;
        invalidate();
    }

    public void setFocusRingEnabled(final boolean enabled) {
        focusRingEnabled = enabled;
        invalidate();
    }

    public boolean getFocusRingEnabled() {
        return focusRingEnabled;
    }

    /**
     * For each renderer whose widget id is in widgetIds, draws its bounding rectangle. A proxy
     * renderer instead recurses with the ids of the widgets it groups, and those ids are looked up
     * again among this view's top-level renderers. For example, focusing proxy p that groups a and
     * b outlines the renderers of a and b, not p itself.
     */
    private void drawFocusRing(Canvas canvas, List<String> widgetIds) {
        for (WidgetRenderer renderer : widgetRendererList) {
            if (widgetIds.contains(renderer.getWidget().getId())) {
                if (renderer instanceof ProxyRenderer) {
                    // The cast relies on every ProxyRenderer carrying a WidgetProxy as its widget.
                    WidgetProxy widgetProxy = (WidgetProxy) renderer.getWidget();
                    List<SunrayWidget> groupedWidgets = widgetProxy.getWidgets();
                    if (groupedWidgets != null && !groupedWidgets.isEmpty()) {
                        List<String> groupedWidgetIds = new ArrayList<>();
                        for (SunrayWidget sunrayWidget : groupedWidgets) {
                            groupedWidgetIds.add(sunrayWidget.getId());
                        }
                        drawFocusRing(canvas, groupedWidgetIds);
                    }
                } else {
                    renderer.drawBoundingRect(canvas);
                }
            }

        }
    }

    /**
     * Does nothing without attributes. Otherwise it reads maskColor, falling back to the default
     * dark color, and replaces any existing mask, recycling the old bitmap first.
     */
    public void setUpAttrs(final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes =
                    getContext().obtainStyledAttributes(attrs, R.styleable.CreationView);

            /*
             * Get default color from resources if it is not set.
             */
            final int maskColor = attributes.getColor(R.styleable.CreationView_maskColor,
                    getContext().getResources().getColor(R.color.sunray_primary_dark_black));

            if (maskBitmap != null) {
                maskBitmap.recycle();
            }
            maskBitmap = createMask(
                    (int) CREATION_MAX_WIDTH,
                    (int) CREATION_MAX_HEIGHT,
                    maskColor,
                    Bitmap.Config.ARGB_4444
            );

            attributes.recycle();
        }
    }
}
