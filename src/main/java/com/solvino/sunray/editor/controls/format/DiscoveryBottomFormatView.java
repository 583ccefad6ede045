/*
 * Lets the bottom format presenter check the radio button matching the current widget type.
 */
package com.solvino.sunray.editor.controls.format;

import com.solvino.sunray.editor.controls.ControlView;

public interface DiscoveryBottomFormatView extends ControlView {
    void setWidgetType(int id);
}
