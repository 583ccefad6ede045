/*
 * Bundles the size, center position and visibility contracts into one type.
 */
package com.solvino.sunray.model.creation.property;

public interface HasGeneralProperty extends HasSizeProperty, HasPositionProperty, HasVisibilityProperty {

}
