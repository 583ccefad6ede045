/*
 * Odometer widget settings: a fixed name plus a list of positions and a list of images. Both lists
 * are final and are created empty in the constructor, so callers fill them through the getters
 * instead of replacing them.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.BaseBundle;
import com.solvino.sunray.model.creation.speed.Position;

import java.util.ArrayList;
import java.util.List;

public class OdometerBundle extends BaseBundle {
    private final String name = "OdometerWidget";
    private final List<Position> positions;
    private final List<String> images;

    public OdometerBundle() {
        super();

        positions = new ArrayList<>();
        images = new ArrayList<>();
    }

    public List<Position> getPositions() {
        return positions;
    }

    public List<String> getImages() {
        return images;
    }
}
