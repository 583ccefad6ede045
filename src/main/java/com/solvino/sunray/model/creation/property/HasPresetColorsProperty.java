/*
 * Contract for a list of preset color strings, which is read and replaced as a whole.
 */
package com.solvino.sunray.model.creation.property;

import java.util.List;

public interface HasPresetColorsProperty {

    public List<String> getPresetColors();

    public void setPresetColors(final List<String> presetColors);
}
