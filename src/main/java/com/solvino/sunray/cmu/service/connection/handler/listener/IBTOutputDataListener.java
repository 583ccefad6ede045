/*
 * Callbacks reporting progress and the final success or failure of sending Bluetooth data.
 */
package com.solvino.sunray.cmu.service.connection.handler.listener;

public interface IBTOutputDataListener {

    void onBTOutputDataProgress(final int progress);

    void onBTOutputDataSuccess();

    void onBTOutputDataFail();
}
