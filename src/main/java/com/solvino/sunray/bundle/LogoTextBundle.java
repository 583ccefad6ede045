/*
 * Has no serialized fields of its own, so its configuration is {} and CreationBundle drops it.
 */
package com.solvino.sunray.bundle;

public class LogoTextBundle extends CompoundBackgroundWidgetBundle {

    public LogoTextBundle() {
    }

}
