package com.solvino.sunray.editor.controls.weather;

import com.solvino.sunray.editor.controls.ControlView;

/**
 * The presenter picks the initial tab through this view.
 */
public interface WeatherConditionExpertView extends ControlView {

    /**
     * Select the tab
     * @param id The id of the tab
     */
    void selectTab(int id);
}
