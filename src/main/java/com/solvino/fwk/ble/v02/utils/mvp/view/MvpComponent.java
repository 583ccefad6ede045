/*
 * Contract for a component that can supply an Android Context.
 */
package com.solvino.fwk.ble.v02.utils.mvp.view;

import android.content.Context;

public interface MvpComponent {
    Context getContext();
}
