/*
 * Combines the alpha and scale contracts into one type without adding any members of its own.
 */
package com.solvino.sunray.model.creation.property;

public interface HasAnimationProperty extends HasAlphaProperty, HasScaleProperty {

}
