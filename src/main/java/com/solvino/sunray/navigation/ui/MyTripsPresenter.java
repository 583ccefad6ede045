/*
 * Presenter for the trips screen; it only passes the Context to BasePresenter and adds no
 * behaviour.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;

import com.solvino.sunray.mvp.BasePresenter;

public class MyTripsPresenter extends BasePresenter<MyTripsView> {

    public MyTripsPresenter(Context context) {
        super(context);
    }
}
