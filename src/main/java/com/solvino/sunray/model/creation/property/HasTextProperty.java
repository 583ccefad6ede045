/*
 * Contract for a text string with a getter and a setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasTextProperty {

    public String getText();

    public void setText(final String text);
}
