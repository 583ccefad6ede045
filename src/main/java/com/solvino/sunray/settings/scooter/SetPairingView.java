/*
 * Callbacks the pairing presenter uses to redraw the pairing screen.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.mvp.BaseView;

public interface SetPairingView extends BaseView {
    void displayPairingStatusView(PairingStatusMode pairingStatusMode);
    void displayPairedView();
}
