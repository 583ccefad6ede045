/*
 * Lets the presenter show a stored brightness with its overlay colour and auto state, or repaint
 * only the overlay.
 */
package com.solvino.sunray.settings.device;

import com.solvino.sunray.mvp.BaseView;

public interface AdjustBrightnessView extends BaseView {
    void displayBrightnessValue(int value, String colorCode, boolean autoMode);

    void updatePreviewImageView(String colorCode);
}
