/*
 * Draws a direction ring widget: a ring image centred on the widget and a direction image offset
 * toward its upper right, both rotated by the widget's rotation about its centre. The images are
 * rewrapped at construction and when property id 236 fires. Each visible draw requests async
 * loads, and each finished load calls invalidate for a redraw.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DirectionRingWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

public class DirectionRingWidgetRenderer extends WidgetRenderer {

    private DirectionRingWidget directionRingWidget;
    private DrawableImage boundingRect;
    private DrawableImage ringImage;
    private DrawableImage directionImage;

    public DirectionRingWidgetRenderer(View view, final DirectionRingWidget directionRingWidget) {
        super(view);
        this.directionRingWidget = directionRingWidget;
        directionRingWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable observable, final int propertyId) {
                // Data binding property id that triggers reloading the images
                if (propertyId == 236) {
                    // Any other property id keeps the current wrappers and their loaded bitmaps.
                    setUpMarkImages();
                }
            }
        });
        setUpMarkImages();
    }

    /**
     * Replaces both wrappers every time it runs, so any loaded bitmap is dropped and loaded again
     * on a later draw.
     */
    private void setUpMarkImages() {
        ringImage = new DrawableImage(directionRingWidget.getRingImage());
        directionImage = new DrawableImage(directionRingWidget.getDirectionImage());
    }

    @Override
    public void draw(Canvas canvas) {
        // The rotation is undone through the saved count, so the canvas returns to this level
        // whether or not the widget is visible.
        int save = canvas.save();
        canvas.rotate(directionRingWidget.getRotation(), directionRingWidget.getCenterX(), directionRingWidget.getCenterY());
        if (directionRingWidget.isVisible()) {
            // The local copy makes a late load fill the wrapper it was started for, even if
            // setUpMarkImages has replaced the field in the meantime.
            final DrawableImage ring = ringImage;
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), ring).subscribe(input -> {
                ring.setBitmap(input);
                input.close();
                invalidate();
            });
            final DrawableImage direction = directionImage;
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), direction).subscribe(input -> {
                direction.setBitmap(input);
                input.close();
                invalidate();
            });

            RendererUtils.drawDrawableImage(canvas, ringImage, directionRingWidget.getCenterX(), directionRingWidget.getCenterY());
            // The offset is a quarter of the size right and up. For example, centre (240, 240) and
            // size 480 place the direction image at (360, 120) before rotation.
            RendererUtils.drawDrawableImage(canvas, directionImage, directionRingWidget.getCenterX() + directionRingWidget.getWidth() / 4, directionRingWidget.getCenterY() - directionRingWidget.getHeight() / 4);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // Same lazy pattern as the other renderers: the first call creates the 480 by 480 frame
        // and starts its load, and later calls draw it at (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(String.format("file://%s/%s", framesPath,
                    "selector_timemarks.png"), null, 480, 480));
            RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), boundingRect).subscribe(input -> {
                boundingRect.setBitmap(input);
                input.close();
                invalidate();
            });
        } else {
            RendererUtils.drawDrawableImage(canvas, this.boundingRect, 240, 240);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return directionRingWidget;
    }
}
