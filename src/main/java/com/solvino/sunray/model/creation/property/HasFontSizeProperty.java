/*
 * Contract for a float font size with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasFontSizeProperty {

    public float getFontSize();

    public void setFontSize(final float fontSize);
}
