package com.solvino.sunray.bundle.weather;

import com.solvino.sunray.bundle.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public class ConditionTextBundle extends BaseBundle {
    private final String name = "ConditionTextWidget";
    private int centerX;
    private int centerY;
    private final List<String> images = new ArrayList<>();

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    /**
     * The live list: callers add the file names of the images in order.
     */
    public List<String> getImages() {
        return images;
    }
}
