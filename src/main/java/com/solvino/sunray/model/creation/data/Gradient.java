/*
 * Holds a two-stop color gradient as color strings, stop locations and a type name. The @Parcel
 * annotation lets the Parceler library carry it between Android components. The solid-color
 * constructors and setSolidColor write two identical colors at stops 0 and 1 with type linear, and
 * the solid-color readers use only the first entry.
 */
package com.solvino.sunray.model.creation.data;

import android.graphics.Color;

import com.solvino.sunray.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Gradient {
    public List<String> colors;
    public List<Float> locations;
    public String type;

    public Gradient(){

    }
    public Gradient (String color) {
        if ( ! ColorUtils.isValidColorText(color)) {
            // On invalid text every field stays null, so the solid-color readers then fail on the
            // null list.
            return;
        }
        setSolidColor(Color.parseColor(color));
    }

    public Gradient(int color) {
        setSolidColor(color);
    }

    public List<String> getColors() {
        return this.colors;
    }

    public List<Float> getLocations() {
        return this.locations;
    }

    public String getType() {
        return this.type;
    }

    public boolean isSolidColor() {
        // True only when the list is non-empty and every entry is equal to the first, compared
        // case-sensitively.
        if ( this.colors != null && this.colors.size() > 0) {
            String current = null;
            for ( String color : this.colors ) {
                if ( current == null) {
                    current = color;
                }
                else if ( !current.equals(color)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void setSolidColor(int color) {
        // The mask and %08X give eight uppercase hex digits ARGB, e.g. opaque green -16711936
        // becomes "#FF00FF00", which Color.parseColor reads back.
        String colorString = String.format("#%08X", (0xFFFFFFFF & color));
        this.colors = new ArrayList<String>();
        this.colors.add(colorString);
        this.colors.add(colorString);

        this.locations = new ArrayList<Float>();
        this.locations.add(0f);
        this.locations.add(1f);
        this.type = "linear";
    }

    public String toSolidColorString() {
        return this.colors.get(0);
    }

    public int toSolidColorInt() {
        String colorString = this.colors.get(0);
        return Color.parseColor(colorString);
    }

    private boolean isValid() {
        // Valid means exactly two colors, exactly two locations, and type linear or radial.
        if ( this.colors == null || this.colors.size() != 2) {
            return false;
        }
        if ( this.locations == null || this.locations.size() != 2) {
            return false;
        }
        if ( this.type == null || !(this.type.equals("linear") || this.type.equals("radial"))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if ( obj == null) {
            return false;
        }
        Gradient other = (Gradient)obj;
        if ( ! other.isValid() || ! isValid()) {
            return false;
        }
        // Only the two colors are compared, ignoring case; locations and type do not count beyond
        // the validity check.
        return (other.getColors().get(0).equalsIgnoreCase(this.colors.get(0)) && other.getColors().get(1).equalsIgnoreCase(this.colors.get(1))) ;
    }


}
