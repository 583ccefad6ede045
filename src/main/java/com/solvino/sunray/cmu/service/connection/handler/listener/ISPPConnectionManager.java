package com.solvino.sunray.cmu.service.connection.handler.listener;

import android.bluetooth.BluetoothSocket;

import com.solvino.sunray.cmu.library.task.IBTTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements for SPP bluetooth connection to add write/read data support.
 *
 */

public abstract class ISPPConnectionManager {

    /**
     * Plain unsynchronized lists: add, remove and notify must not run on different threads at
     * once. Adding a listener twice makes it fire twice, and remove drops only one occurrence.
     */
    private final List<IBTRawDataInputListener> mRawDataInputListeners = new ArrayList<>();
    private final List<IBTSyncDataInputListener> mSyncDataInputListeners = new ArrayList<>();
    private final List<IBTInputPacketListener> mInputPacketListeners = new ArrayList<>();

    public void addBTRawDataInputListener(final IBTRawDataInputListener btRawDataInputListener) {
        mRawDataInputListeners.add(btRawDataInputListener);
    }

    public void removeBTRawDataInputListener(final IBTRawDataInputListener btRawDataInputListener) {
        mRawDataInputListeners.remove(btRawDataInputListener);
    }

    /**
     * A listener that adds or removes a listener of the same kind from inside its callback can
     * make this loop's iterator throw ConcurrentModificationException.
     */
    protected void notifyBTRawDataInputListeners(final byte[] rawByteArray) {
        for (final IBTRawDataInputListener btRawDataInputListener : mRawDataInputListeners) {
            btRawDataInputListener.onRawDataInput(rawByteArray);
        }
    }

    /**
     * Adds the BT sync data input listener.
     *
     * @param listener the listener
     */
    public void addBTSyncDataInputListener(IBTSyncDataInputListener listener) {
        mSyncDataInputListeners.add(listener);
    }

    /**
     * Remove the BT sync data input listener.
     *
     * @param listener the listener
     */
    public void removeBTSyncDataInputListener(IBTSyncDataInputListener listener) {
        mSyncDataInputListeners.remove(listener);
    }

    /**
     * Notify the BT sync data input listeners.
     *
     * @param byteArray the byte array
     */
    protected void notifyBTSyncDataInputListeners(final byte[] byteArray) {
        for (IBTSyncDataInputListener btRawDataInputListener : mSyncDataInputListeners) {
            btRawDataInputListener.onSyncDataInput(byteArray);
        }
    }

    /**
     * Adds the input packet listener.
     *
     * @param listener the listener
     */
    public void addInputPacketListener(IBTInputPacketListener listener) {
        mInputPacketListeners.add(listener);
    }

    /**
     * Remove the input packet listener.
     *
     * @param listener the listener
     */
    public void removeInputPacketListener(IBTInputPacketListener listener) {
        mInputPacketListeners.remove(listener);
    }

    /**
     * Notify the input packet listeners.
     *
     * @param byteArray the byte array
     */
    protected void notifyInputPacketListeners(final byte[] byteArray) {
        // Each listener gets the same array, so a listener that changes it changes what later
        // listeners see.
        for (IBTInputPacketListener btRawDataInputListener : mInputPacketListeners) {
            btRawDataInputListener.onPacketInput(byteArray);
        }
    }

    /**
     * Send data to bluetooth out stream.
     *
     * @param dataBytes the data bytes
     * @throws IOException the io exception
     */
    public abstract void writePacket(byte[] dataBytes) throws IOException;

    /**
     * Receives the input data.
     *
     * @param rawByteArray the byte array
     */
    public abstract void receiveGeneralBTInputData(byte[] rawByteArray);

    /**
     * Receives the data section of the complete packet data (not raw data).
     *
     * @param dataBytes the data bytes.
     */
    public abstract void receiveInputPacket(byte[] dataBytes);


    /**
     * Flushes bluetooth out stream.
     *
     * @throws IOException the io exception
     */
    public abstract void flush() throws IOException;


    /**
     * Handles the BT task event.
     *
     * @param btTask the object for BT task.
     */
    public abstract void onBTTaskEvent(IBTTask btTask);

    /**
     * Call when the ACL (bluetooth connection) reconnect.
     *
     * @param target new bluetooth socket for the new ACL connection reconnected.
     */
    public abstract void onTargetAclReconnected(BluetoothSocket target);
}
