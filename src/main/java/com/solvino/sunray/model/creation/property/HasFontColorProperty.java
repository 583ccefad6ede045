/*
 * Contract for a font color held as a string, with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasFontColorProperty {

    public String getFontColor();

    public void setFontColor(final String fontColor);
}
