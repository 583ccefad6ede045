/*
 * Keeps one process-wide connection state, a connected flag plus a device name, and pushes each
 * change of it to registered callbacks. The package-private show methods build a Data value and
 * hand it to updateData. Under the class lock, updateData compares that value with the stored one
 * and notifies every callback only when it differs. registerUpdateCallback can replay the current
 * state to a new callback straight away. showUnstable only logs and leaves the state alone.
 */
package com.solvino.sunray.cmu.service.connection;

import java.util.ArrayList;

import timber.log.Timber;

public class SunrayBTServiceForegroundNotifier {
    private final static ArrayList<UpdateCallback> updateCallbacks = new ArrayList<>();
    /**
     * Stays null until the first showConnected or showDisconnected call, so a registration made
     * before then gets no immediate notification.
     */
    private volatile static Data data = null;

    static void showUnstable() {
        Timber.i("connection unstable");
    }

    /**
     * Shares the class lock with register and unregister, so the list cannot change during the
     * loop; callbacks run on the caller's thread while that lock is held. Returns true only when
     * the state changed, e.g. calling showDisconnected twice in a row returns true and then false.
     */
    private static synchronized boolean updateData(Data newData) {
        // On the first call data is null and Data.equals returns false for null, so the first
        // state is always stored and broadcast.
        if (newData.equals(data)) {
            return false;
        } else {
            data = newData;
            for (int i = 0; i < updateCallbacks.size(); i++) {
                updateCallbacks.get(i).onDataChanged(newData);
            }
            return true;
        }
    }

    static void showConnected(String deviceName) {
        // A null name becomes "" so that Data.equals can call deviceName.equals without a null
        // check.
        boolean updated = updateData(new Data(true, deviceName != null ? deviceName : ""));
        Timber.i("connected, update:%s", updated);
    }

    static void showDisconnected() {
        boolean updated = updateData(new Data(false, ""));
        Timber.i("disconnected, update:%s", updated);
    }

    public static class Data {
        public final boolean isConnected;
        public final String deviceName;

        private Data(boolean isConnected, String deviceName) {
            this.isConnected = isConnected;
            this.deviceName = deviceName;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            // Two disconnected states are equal whatever their names; connected states also need
            // equal names. For example, (true,"A") differs from (true,"B"), while (false,"A")
            // equals (false,"").
            if (obj instanceof Data) {
                return this.isConnected == ((Data) obj).isConnected &&
                        (!this.isConnected || this.deviceName.equals(((Data)obj).deviceName));
            }
            // Only reached for a non-Data object, where Object.equals compares identity and so
            // returns false.
            return super.equals(obj);
        }
    }

    public interface UpdateCallback {
        void onDataChanged(Data data);
    }

    /**
     * @param notifyNow notify callback immediately if possible.
     */
    public synchronized static void registerUpdateCallback(UpdateCallback updateCallback, boolean notifyNow) {
        // Duplicates are not filtered, so adding the same callback twice gives two notifications
        // per change.
        updateCallbacks.add(updateCallback);
        // With notifyNow set, only a state already recorded by a show call is replayed.
        if (data != null && notifyNow) {
            updateCallback.onDataChanged(data);
        }
    }

    public synchronized static void unregisterUpdateCallback(UpdateCallback updateCallback) {
        // Remove every registration of this callback.
        for (int i = updateCallbacks.size() - 1; i >= 0; i--) {
            // Matches by identity and walks backwards, so removing an entry does not shift the
            // indices still to be visited.
            if (updateCallbacks.get(i) == updateCallback) {
                updateCallbacks.remove(i);
            }
        }
    }
}
