/*
 * Lets the settings presenter ask its screen to show the bike settings view.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.mvp.BaseView;

public interface ScooterSettingsView extends BaseView
{
    public void showBikeSettingsView();
}
