/*
 * Builds and adjusts Paint objects for widget drawing. setColor turns a widget's Gradient into a
 * radial or linear shader placed from the widget's center and size, and the two private helpers
 * convert the gradient's color strings and stop positions into the arrays those shaders take.
 * setBitmapColor tints bitmaps with a solid color filter. Both public methods change the passed
 * Paint in place and return that same instance, so calls can be chained.
 */
package com.solvino.sunray.render;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.text.TextUtils;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;

public class PaintUtils {
    /**
     * A shader is set only for widgets that are both HasGradientProperty and HasGeneralProperty.
     * Any other widget, or a gradient type other than "radial" or "linear", gets the paint back
     * with its previous shader untouched.
     */
    public static Paint setColor(final Paint paint, final SunrayWidget sunrayWidget, final Gradient gradient) {
        if (!(sunrayWidget instanceof HasGradientProperty)) {
            return paint;
        }

        if (sunrayWidget instanceof HasGeneralProperty) {
            final HasGeneralProperty generalProperty = (HasGeneralProperty)sunrayWidget;
            final int[] colorArray = convertToColorArray(gradient);
            final float[] locationArray = convertToStopArray(gradient);
            // The type match is exact and case-sensitive, and a null type throws a
            // NullPointerException from the string switch.
            switch (gradient.getType()) {
                case "radial": {
                    final int cx = generalProperty.getCenterX();
                    final int cy = generalProperty.getCenterY();
                    // This uses integer division, so width 101 gives radius 50. The platform
                    // RadialGradient rejects a radius of zero or less, so the width must be at
                    // least 2.
                    final int radius = generalProperty.getWidth() / 2;

                    paint.setShader(new RadialGradient(cx, cy, radius, colorArray, locationArray, Shader.TileMode.MIRROR));
                    break;
                }

                case "linear": {
                    final float x0 = generalProperty.getCenterX();
                    // The gradient runs vertically from the widget's top edge to its bottom edge.
                    // For example, center y 200 with height 100 runs from 150 to 250. Float
                    // division keeps half pixels for odd heights.
                    final float y0 = generalProperty.getCenterY() - (generalProperty.getHeight() / 2f);
                    final float x1 = generalProperty.getCenterX();
                    final float y1 = generalProperty.getCenterY() + (generalProperty.getHeight() / 2f);

                    // The platform constructor needs at least two colors and, when stops are
                    // given, as many stops as colors, because each stop pairs by index with a
                    // color.
                    paint.setShader(new LinearGradient(x0, y0, x1, y1, colorArray, locationArray, Shader.TileMode.MIRROR));
                    break;
                }

                default:
                    break;
            }
        }

        return paint;
    }

    private static float[] convertToStopArray(final Gradient gradient) {
        // Stops are copied in order as positions along the gradient and pair by index with the
        // colors from convertToColorArray.
        final float[] stops = new float[gradient.getLocations().size()];
        for (int i = 0; i < gradient.getLocations().size(); i++) {
            stops[i] = gradient.getLocations().get(i);
        }

        return stops;
    }

    private static int[] convertToColorArray(final Gradient gradient) {
        final int[] colors = new int[gradient.getColors().size()];
        for (int i = 0; i < gradient.getColors().size(); i++) {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and the platform's named colors, and
            // throws IllegalArgumentException for any other string.
            colors[i] = Color.parseColor(gradient.getColors().get(i));
        }
        return colors;
    }

    public static Paint setBitmapColor(final Paint paint, final Image image) {
        final Gradient gradient = image.getColor();
        // SRC_IN keeps each pixel's alpha from the bitmap and replaces its color with the solid
        // one, so the image acts as a mask. With no gradient or an empty solid string, any filter
        // the paint already had stays in place.
        if (gradient != null && !TextUtils.isEmpty(gradient.toSolidColorString())) {
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(gradient.toSolidColorInt(), PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(colorFilter);
        }

        return paint;
    }
}
