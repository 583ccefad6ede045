/*
 * View side of the preset picker, which shows a title and the type list, marks one type selected
 * and clears that mark.
 */
package com.solvino.sunray.editor.controls.preset;

import com.solvino.sunray.editor.controls.ControlView;

public interface PresetTypeControlView extends ControlView {
    void showTitle(final String title);

    void showPresetTypes(final ChangeablePreset changeablePreset, final String selectedType);
    void UnSelectAnyType();
}
