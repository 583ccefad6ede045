/*
 * Callbacks reporting progress and the outcome of an output data transfer.
 */
package com.solvino.sunray.cmu.service.connection.handler.listener;

public interface IOutputDataListener {

    void onOutputDataProgress(final int progress);

    void onOutputDataSuccess();

    void onOutputDataFail();
}
