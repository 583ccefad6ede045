/*
 * Converts colours between strings and packed ARGB ints with Color.parseColor, and checks whether
 * a string parses as a colour.
 */
package com.solvino.sunray.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.List;

import timber.log.Timber;

public class ColorUtils {
    /**
     * An unparseable string makes parseColor throw IllegalArgumentException, which fails the whole
     * array.
     */
    public static int[] colorStringsToIntArray(List<String> colors) {
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colors.size(); ++i) {
            colorArray[i] = Color.parseColor(colors.get(i));
        }
        return colorArray;
    }

    public static int colorStringToInt(String color) {
        return Color.parseColor(color);
    }

    /**
     * Always gives eight upper-case hex digits including alpha; opaque red 0xFFFF0000 gives
     * "#FFFF0000".
     */
    public static String colorIntToString(int color) {
        return String.format("#%08X", (0xFFFFFFFF & color));
    }


    /**
     * Drops the alpha pair of a nine-character "#AARRGGBB" string, so "#80112233" gives "#112233";
     * strings of any other length come back unchanged.
     */
    public static String trimAlpha(String color) {
        int length = color.length();
        if (length == 9) {
            return "#" + color.substring(3);
        } else if (length == 7) {
            return color;
        } else {
            Timber.d("Unknown type color format");
            return color;
        }
    }

    /**
     * Null, empty or unparseable text gives false.
     */
    public static boolean isValidColorText(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
