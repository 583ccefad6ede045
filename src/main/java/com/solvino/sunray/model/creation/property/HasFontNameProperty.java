/*
 * Contract for a font name string with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasFontNameProperty {

    public String getFontName();

    public void setFontName(final String fontName);
}
