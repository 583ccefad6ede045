/*
 * Extends the images contract with a getter for an array of default characters.
 */
package com.solvino.sunray.model.creation.property;

public interface HasFontImagesProperty extends HasImagesProperty {

    public String[] getDefaultCharacters();
}
