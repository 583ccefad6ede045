/*
 * Draws one shared member icon up to six times at fixed positions and sizes. How many copies
 * appear is given by the length of the widget's member color list. The constructor wraps the
 * widget's member image once and reapplies the widget's alpha on every property change. draw
 * translates the canvas, starts a background load that stores the bitmap and invalidates, then
 * resizes the same image for each slot before drawing it. drawBoundingRect lazily creates and
 * loads a selector frame and draws it on later calls.
 */
package com.solvino.sunray.render.renderers.discovery;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.render.DrawableImage;
import com.solvino.sunray.render.RendererUtils;
import com.solvino.sunray.render.renderers.WidgetRenderer;

import java.util.List;

public class MembersWidgetRenderer extends WidgetRenderer {
    private MembersWidget membersWidget;
    private DrawableImage memberImage;
    private DrawableImage boundingRect;
    private Paint paint;
    /**
     * Icon side lengths: slots 2, 3 and 4 use 60, slots 0, 1 and 5 use 40.
     */
    private final int dimen2x = 60;
    private final int dimen1x = 40;

    public MembersWidgetRenderer(View owner, MembersWidget membersWidget) {
        super(owner);
        this.membersWidget = membersWidget;
        paint = new Paint();
        paint.setAntiAlias(true);
        // The renderer never rebuilds this image; the callback below only updates its alpha.
        memberImage = new DrawableImage(membersWidget.getMemberImage());
        membersWidget.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                memberImage.getImage().setAlpha(membersWidget.getAlpha());
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        if (membersWidget.isVisible()) {
            // save/restore keeps the translation local to this widget's drawing.
            canvas.save();
            canvas.translate(membersWidget.getTranslateX(), membersWidget.getTranslateY());

                // Requested on every visible draw; once loaded, the bitmap is stored, the
                // reference is closed and invalidate schedules a redraw.
                RendererUtils.asyncLoadDrawableImageIfNeed(getContext(), memberImage).subscribe(cr -> {
                    memberImage.setBitmap(cr);
                    cr.close();
                    invalidate();
                });

            // Only the list's size is read here: with 3 colors slots 0 to 2 are drawn, and with 8
            // colors slots 0 to 5 are drawn.
            List<String> memberColors = membersWidget.getMemberColors();
            for (int i = 0; i < memberColors.size(); i++) {
                // Width and height are set before every draw because one image object serves all
                // slots; for example slot 4 sets 60x60, then slot 5 resets it to 40x40.
                switch (i) {
                    case 0: {
                        memberImage.getImage().setHeight(dimen1x);
                        memberImage.getImage().setWidth(dimen1x);
                        RendererUtils.drawDrawableImage(canvas, memberImage, 186, 72);
                        break;
                    }
                    case 1: {
                        memberImage.getImage().setHeight(dimen1x);
                        memberImage.getImage().setWidth(dimen1x);
                        RendererUtils.drawDrawableImage(canvas, memberImage, 87, 300);
                        break;
                    }
                    case 2: {
                        memberImage.getImage().setHeight(dimen2x);
                        memberImage.getImage().setWidth(dimen2x);
                        RendererUtils.drawDrawableImage(canvas, memberImage, 170, 190);
                        break;
                    }
                    case 3: {
                        memberImage.getImage().setHeight(dimen2x);
                        memberImage.getImage().setWidth(dimen2x);
                        RendererUtils.drawDrawableImage(canvas, memberImage, 323, 200);
                        break;
                    }
                    case 4: {
                        memberImage.getImage().setHeight(dimen2x);
                        memberImage.getImage().setWidth(dimen2x);
                        RendererUtils.drawDrawableImage(canvas, memberImage, 260, 310);
                        break;
                    }
                    case 5: {
                        memberImage.getImage().setHeight(dimen1x);
                        memberImage.getImage().setWidth(dimen1x);
                        RendererUtils.drawDrawableImage(canvas, memberImage, 380, 360);
                        break;
                    }
                }
                // At most six member positions are drawn
                if (i == 5) {
                    break;
                }
            }
            canvas.restore();
        }
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        // The first call creates the 480x480 frame and starts its load without drawing; once the
        // field is set, each later call draws it at (240, 240).
        if (boundingRect == null) {
            boundingRect = new DrawableImage(new Image(
                    String.format(
                            "file://%s/%s",
                            framesPath,
                            "selector_poi_all.png"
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
        return membersWidget;
    }
}
