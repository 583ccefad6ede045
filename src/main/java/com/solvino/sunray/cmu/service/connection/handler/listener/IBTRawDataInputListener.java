package com.solvino.sunray.cmu.service.connection.handler.listener;

/**
 * Implementations must keep their own buffer, because one call need not line up with command
 * boundaries.
 */
public interface IBTRawDataInputListener {

    /**
     * Input raw bluetooth input data. NOTE: the input byte arrays may not contains the data of the
     * all complete command, it may contains the multiple commands or a partial of the command.
     *
     * @param rawByteArray the raw input bytes
     */
    void onRawDataInput(final byte[] rawByteArray);
}
