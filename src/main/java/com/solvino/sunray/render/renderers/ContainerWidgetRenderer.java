/*
 * Wraps a property that holds a widget and hands all drawing to a renderer that
 * WidgetRendererFactory builds for that inner widget. Before any drawing, the constructor checks
 * the inner widget's font name against the bundled font assets and rewrites the name on the widget
 * model when it is outdated or cannot be loaded.
 */
package com.solvino.sunray.render.renderers;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.render.WidgetRendererFactory;

import timber.log.Timber;

public class ContainerWidgetRenderer extends WidgetRenderer {
    private WidgetRenderer widgetRenderer;

    public ContainerWidgetRenderer(View view, HasWidgetProperty container) {
        super(view);
        // The delegate is fixed at construction; draw, drawBoundingRect and getWidget all forward
        // to it.
        widgetRenderer = WidgetRendererFactory.create(view, container.getWidget());
        checkFontName();
    }

    @Override
    public void draw(Canvas canvas) {
        widgetRenderer.draw(canvas);
    }

    @Override
    public void drawBoundingRect(Canvas canvas) {
        widgetRenderer.drawBoundingRect(canvas);
    }

    @Override
    public SunrayWidget getWidget() {
        return widgetRenderer.getWidget();
    }

    /**
     * The rename happens before the probe, so the probe tests the new name. Loading the asset only
     * checks that the font exists; the Typeface is thrown away.
     */
    private void checkFontName(){
        if (widgetRenderer.getWidget() instanceof HasFontNameProperty){
            HasFontNameProperty fontNameWidget = (HasFontNameProperty) widgetRenderer.getWidget();
            // Map the old BebasNeue font name to BebasNeueRegular
            if ("BebasNeue".equals(fontNameWidget.getFontName())){
                fontNameWidget.setFontName("BebasNeueRegular");
            }
            try{
                Typeface.createFromAsset(widgetRenderer.getContext().getAssets(),
                        String.format("fonts/%s.ttf", fontNameWidget.getFontName()));
            }catch (Exception e){
                Timber.e(e, "Font name is invalid: %s", fontNameWidget.getFontName());
                fontNameWidget.setFontName("Lato-Regular");
            }
        }
    }
}
