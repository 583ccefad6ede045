/*
 * Lets the format presenter check the radio button for the current widget type.
 */
package com.solvino.sunray.editor.controls.format;

import com.solvino.sunray.editor.controls.ControlView;

public interface WeatherTopFormatView extends ControlView {
    void setWidgetType(int id);
}
