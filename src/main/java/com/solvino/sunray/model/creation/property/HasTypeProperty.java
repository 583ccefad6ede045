/*
 * Read-only contract that exposes a type string; it declares no setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasTypeProperty {

    public String getType();
}
