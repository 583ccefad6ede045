/*
 * Mutable snapshot of five boolean scooter flags, with a getter and setter for each; callers that
 * hand an event elsewhere while still changing their own can pass clone() so the two copies stay
 * independent.
 */
package com.solvino.sunray.model;

public class ScooterStatusEvent {
    private boolean deprecatedOqc;

    private boolean connected;
    private boolean keyOn;
    private boolean transferring;
    private boolean navigating;

    /**
     * Argument order matches the field order, and clone() depends on it, so reordering these
     * parameters means updating that call too.
     */
    public ScooterStatusEvent(boolean deprecatedOqc,
                              boolean connected,
                              boolean keyOn,
                              boolean transferring,
                              boolean navigating) {
        this.deprecatedOqc = deprecatedOqc;
        this.connected = connected;
        this.keyOn = keyOn;
        this.transferring = transferring;
        this.navigating = navigating;
    }

    /**
     * Builds the copy through the constructor instead of super.clone(), so the class needs no
     * Cloneable; every field is a primitive, so the copy shares nothing with this event.
     */
    public ScooterStatusEvent clone() {
        return new ScooterStatusEvent(deprecatedOqc, connected, keyOn, transferring, navigating);
    }

    public boolean isDeprecatedOqc() {
        return deprecatedOqc;
    }

    public void setDeprecatedOqc(boolean deprecatedOqc) {
        this.deprecatedOqc = deprecatedOqc;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isKeyOn() {
        return keyOn;
    }

    public void setKeyOn(boolean keyOn) {
        this.keyOn = keyOn;
    }

    public boolean isTransferring() {
        return transferring;
    }

    public void setTransferring(boolean transferring) {
        this.transferring = transferring;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }
}
