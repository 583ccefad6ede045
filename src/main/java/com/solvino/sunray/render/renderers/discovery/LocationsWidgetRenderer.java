/*
 * Draws a set of point-of-interest icons, each on a colored circle at a fixed spot chosen by its
 * type, plus a selector frame for the widget. The constructor builds one DrawableImage per display
 * item and subscribes to the widget. After that, one specific property change rebuilds the list,
 * and every change reapplies the widget's alpha. draw translates the canvas, starts background
 * loads that store bitmaps and call invalidate, then draws only items whose type is enabled. The
 * image list is kept index-aligned with getDisplays(), and draw relies on that.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.LocationsWidget.DisplayItem;
import com.solvino.sunray.model.creation.discovery.LocationsWidget.PoiType;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;
import com.solvino.sunray.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationsWidgetRenderer extends WidgetRenderer {
    /**
     * Parallel to locationsWidget.getDisplays(): entry i holds the icon for display item i, so
     * draw looks images up by the same index.
     */
    private List<DrawableImage> drawableImages = new ArrayList<>();
    private LocationsWidget locationsWidget;
    /**
     * Selector frame image, created lazily on the first drawBoundingRect call and reused
     * afterwards.
     */
    private DrawableImage boundingRect;

    public LocationsWidgetRenderer(View owner, LocationsWidget locationsWidget) {
        super(owner);
        this.locationsWidget = locationsWidget;
        locationsWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Property id that requires rebuilding the images
                if (propertyId == 651) {
                    setUpImages();
                }
                // Runs after any rebuild, so freshly created images get the current alpha as well
                // as untouched ones.
                for (DrawableImage drawableImage : drawableImages) {
                    drawableImage.getImage().setAlpha(locationsWidget.getAlpha());
                }
            }
        });
        // Builds the initial list; the callback above only fires on later changes.
        setUpImages();
    }

    private void setUpImages() {
        // Clearing first keeps the list the same length as the display list; without it a rebuild
        // would append, leaving the old images at the indices draw reads.
        drawableImages.clear();
        for (DisplayItem displayItem : locationsWidget.getDisplays()) {
            drawableImages.add(new DrawableImage(displayItem.getImage(
                    locationsWidget.getRootPath(),
                    locationsWidget.getDisplayItemImageWidth(),
                    locationsWidget.getDisplayItemImageHeight()
            )));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (locationsWidget.isVisible()) {
            // The save is paired with a restore on both exit paths so the translation does not
            // carry over to whatever draws on this canvas next.
            canvas.save();
            canvas.translate(locationsWidget.getTranslateX(), locationsWidget.getTranslateY());
            List<PoiType> enabledPoiTypes = locationsWidget.getEnabledPoiTypes();
            // With no enabled-type list nothing is drawn, and restoring here keeps the earlier
            // save balanced before the early return.
            if (enabledPoiTypes == null) {
                canvas.restore();
                return;
            }
            for (final DrawableImage drawableImage : drawableImages) {
                // Requested on each visible draw; when a load completes the bitmap is stored, the
                // reference is closed, and invalidate schedules a redraw that shows it.
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), drawableImage).subscribe(cr -> {
                    drawableImage.setBitmap(cr);
                    cr.close();
                    invalidate();
                });
            }
            List<DisplayItem> displays = locationsWidget.getDisplays();
            for (int i = 0; i < displays.size(); i++) {
                DisplayItem displayItem = displays.get(i);
                // Items whose parsed type is not enabled are skipped but still use up their index,
                // so image i stays matched to display item i.
                if (enabledPoiTypes.contains(PoiType.newFromString(displayItem.getType()))) {
                    DrawableImage drawableImage = drawableImages.get(i);
                    PoiType poiType = PoiType.newFromString(displayItem.getType());
                    // Each type has a fixed position in the translated canvas; for example a WORK
                    // item is drawn at (190, 75) on a circle filled with the color parsed from its
                    // string.
                    int color = ColorUtils.colorStringToInt(displayItem.getColor());
                    // A type not listed among these cases falls through and draws nothing.
                    switch (poiType) {
                        case HOME: {
                            RendererUtils.drawDrawableImageWithCircleBackground(canvas, drawableImage, 383, 362, color);
                            break;
                        }
                        case WORK: {
                            RendererUtils.drawDrawableImageWithCircleBackground(canvas, drawableImage, 190, 75, color);
                            break;
                        }
                        case FAVORITE: {
                            RendererUtils.drawDrawableImageWithCircleBackground(canvas, drawableImage, 96, 306, color);
                            break;
                        }
                        case CONVENIENCE_STORE: {
                            RendererUtils.drawDrawableImageWithCircleBackground(canvas, drawableImage, 262, 310, color);
                            break;
                        }
                        case GAS_STATION: {
                            RendererUtils.drawDrawableImageWithCircleBackground(canvas, drawableImage, 324, 200, color);
                            break;
                        }
                        case KYMCO_STATION: {
                            RendererUtils.drawDrawableImageWithCircleBackground(canvas, drawableImage, 173, 191, color);
                            break;
                        }
                    }
                }
            }
            canvas.restore();
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call only creates the 480x480 frame and starts its load, drawing nothing; the
        // load's invalidate requests a redraw, and later calls draw the frame at (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format(
                            "file://%s/%s",
                            framesPath, "selector_poi_all.png"
                    ),
                    null,
                    480,
                    480
            ));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(cr -> {
                boundingRect.setBitmap(cr);
                cr.close();
                invalidate();
            });
        } else {
            RendererUtils.drawDrawableImage(canvas, boundingRect, 240, 240);

        }
    }

    @Override
    public SunrayWidget getWidget() {
        return locationsWidget;
    }
}
