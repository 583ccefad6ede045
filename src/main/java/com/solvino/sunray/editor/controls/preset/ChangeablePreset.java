/*
 * Lets a PresetTypeVisitor handle an object according to its concrete preset kind.
 */
package com.solvino.sunray.editor.controls.preset;

public interface ChangeablePreset {
    public void acceptVisitor(PresetTypeVisitor visitor);
}
