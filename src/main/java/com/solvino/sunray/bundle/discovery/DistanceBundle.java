package com.solvino.sunray.bundle.discovery;

import com.solvino.sunray.bundle.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public class DistanceBundle extends BaseBundle {
    private String name = "DistanceWidget";
    private Location location;
    private final List<String> images = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The live list: callers add the file names of the images in order.
     */
    public List<String> getImages() {
        return images;
    }
}
