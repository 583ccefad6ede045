/*
 * View contract for the trips screen that adds nothing to BaseView.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.sunray.mvp.BaseView;

public interface MyTripsView extends BaseView {
}
