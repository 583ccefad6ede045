/*
 * Speed digit widget settings: a fixed name and a final image list that the constructor creates
 * empty and callers fill through the getter.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public class SpeedDigitBundle extends BaseBundle {
    private final String name = "SpeedDigitWidget";
    private final List<String> images;

    public SpeedDigitBundle() {
        super();

        images = new ArrayList<>();
    }

    public List<String> getImages() {
        return images;
    }
}
