/*
 * Presenter contract: receives a component of type C on create and lets go of it on destroy.
 */
package com.solvino.fwk.ble.v02.utils.mvp.presenter;

public interface Presenter<C> {
    void onCreateComponent(C component);
    void onDestroyComponent();
}
