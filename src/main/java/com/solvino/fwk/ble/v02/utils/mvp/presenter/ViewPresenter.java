/*
 * Presenter whose component is a view type V; the overrides only restate the parent methods.
 */
package com.solvino.fwk.ble.v02.utils.mvp.presenter;

public interface ViewPresenter<V> extends Presenter<V> {
    @Override
    void onCreateComponent(V component);

    @Override
    void onDestroyComponent();
}
