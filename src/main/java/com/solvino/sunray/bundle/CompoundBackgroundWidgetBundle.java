/*
 * Base for bundles that carry rendered bitmaps along with their JSON; the bitmap list is
 * transient, so Gson leaves it out of the configuration.
 */
package com.solvino.sunray.bundle;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public abstract class CompoundBackgroundWidgetBundle extends BaseBundle {

    private final transient List<Bitmap> imageBitmaps = new ArrayList<>();

    public CompoundBackgroundWidgetBundle() {
    }

    public List<Bitmap> getImageBitmaps() {
        return imageBitmaps;
    }

}
