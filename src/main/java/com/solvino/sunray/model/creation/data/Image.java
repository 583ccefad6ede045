package com.solvino.sunray.model.creation.data;

import org.parceler.Parcel;

/**
 * One picture of a widget: where it lives (uri), the size it is drawn at, the solid color it is
 * tinted with (null keeps the picture's own colors) and the alpha it is drawn with (0..1).
 */
@Parcel
public class Image {
    public String uri;
    public Gradient color;
    public int width;
    public int height;
    public float alpha = 1f;

    public Image() {

    }

    public Image(String uri, Gradient color, int width, int height) {
        this.uri = uri;
        this.color = color;
        this.width = width;
        this.height = height;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Gradient getColor() {
        return color;
    }

    public void setColor(Gradient color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
