package com.pelnetro.iv01.cmu.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns an image into the one-bit-per-pixel form the device shows: rows top to bottom, eight
 * pixels a byte, the leftmost in the highest bit; a pixel is set when it is opaque and light.
 */
public final class ImageToBinaryUtils {

    private ImageToBinaryUtils() {
    }

    public static byte[] getImageBinaryBytes(Bitmap image) {
        int width = image.getWidth(), height = image.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] result = new byte[bytesPerRow * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = image.getPixel(x, y);
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 0x80 && luminance >= 0x80) {
                    result[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return result;
    }
}
