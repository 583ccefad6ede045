/*
 * View contract for the creation screen that adds no methods to BaseView.
 */
package com.solvino.sunray.home.scooter;

import com.solvino.sunray.mvp.BaseView;

public interface ScooterCreationView extends BaseView {
}
