/*
 * Presenter for the creation screen that adds nothing to BasePresenter beyond passing its Context
 * up.
 */
package com.solvino.sunray.home.scooter;

import android.content.Context;

import com.solvino.sunray.mvp.BasePresenter;

public class ScooterCreationPresenter extends BasePresenter<ScooterCreationView> {
    public ScooterCreationPresenter(Context context) {
        super(context);
    }

}
