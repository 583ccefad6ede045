/*
 * Calls the pairing presenter makes on its screen: enabling connect, showing the completion page
 * and reacting to a pairing status mode.
 */
package com.solvino.sunray.landings.pair;

import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.settings.scooter.PairingStatusMode;

public interface BikePairView extends BaseView {
    void setConnectEnable(final boolean enabled);

    void goToCompletedView();
    void displayPairingStatusView(final PairingStatusMode pairingStatusMode);
}
