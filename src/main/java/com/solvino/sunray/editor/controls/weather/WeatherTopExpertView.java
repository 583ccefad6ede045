/*
 * View contract for the weather-top expert control; it adds no methods.
 */
package com.solvino.sunray.editor.controls.weather;

import com.solvino.sunray.editor.controls.ControlView;

public interface WeatherTopExpertView extends ControlView {
}
