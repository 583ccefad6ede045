/*
 * Read-only contract that exposes a string id; it declares no setter.
 */
package com.solvino.sunray.model.creation.property;

public interface HasIdProperty {

    public String getId();
}
