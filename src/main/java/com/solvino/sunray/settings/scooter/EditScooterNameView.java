/*
 * Callbacks a screen offers for editing the scooter's name: show it, cap its length and close.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.mvp.BaseView;

public interface EditScooterNameView extends BaseView {

    void setScooterName(String scooterName);

    void setMaxLengthOfScooterName(int number);

    void finishActivity();

}
