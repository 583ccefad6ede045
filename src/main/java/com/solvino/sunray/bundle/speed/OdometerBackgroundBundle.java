/*
 * Adds no fields or behavior to the compound background widget bundle it extends.
 */
package com.solvino.sunray.bundle.speed;

import com.solvino.sunray.bundle.CompoundBackgroundWidgetBundle;

public class OdometerBackgroundBundle extends CompoundBackgroundWidgetBundle {

}
