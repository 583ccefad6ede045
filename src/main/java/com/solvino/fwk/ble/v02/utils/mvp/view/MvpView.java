/*
 * View contract with the same single Context accessor as MvpComponent, but not related to it by
 * type.
 */
package com.solvino.fwk.ble.v02.utils.mvp.view;

import android.content.Context;

public interface MvpView {
    Context getContext();
}
