package com.solvino.sunray.cmu.library.version_1_5;

public interface IRequestNavToChargeListener {
    /**
     * Takes no arguments; the call itself is the navigate-to-charging-site request.
     */
    public void onRequestNavigateToChargingSite();
}
