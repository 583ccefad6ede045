/*
 * Center image bundle serialized through the default Gson path: its name, the fixed imageType and
 * the images list filled in place through getImages.
 */
package com.solvino.sunray.bundle;

import java.util.ArrayList;
import java.util.List;

public class CenterImageBundle extends BaseBundle {

    private final String name = "CenterImageWidget";

    // 固定是 single
    private final String imageType = "single";
    private final List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }

    @Override
    public String getConfiguration() {
        // An empty string makes CreationBundle skip this widget, so a center image with no images
        // adds no entry to the widgets array.
        if (images.size() == 0) {
            return "";
        } else {
            return super.getConfiguration();
        }
    }
}
