/*
 * Holds a connection state (see the two constants) and a timestamp, with no setters; clone copies
 * both.
 */
package com.solvino.sunray.model;

public class NetworkEvent {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    private int state;
    private long connectedTimestamp;

    public NetworkEvent(int state, long connectedTimestamp) {
        this.state = state;
        this.connectedTimestamp = connectedTimestamp;
    }

    /**
     * Builds a new object from the two fields instead of calling super.clone().
     */
    @Override
    protected NetworkEvent clone() {
        return new NetworkEvent(this.state, this.connectedTimestamp);
    }

    public int getState() {
        return state;
    }

    public long getConnectedTimestamp() {
        return connectedTimestamp;
    }
}
