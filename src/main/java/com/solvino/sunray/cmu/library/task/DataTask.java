/*
 * Wraps a raw byte payload and its result listener as a DATA-type Bluetooth task.
 */
package com.solvino.sunray.cmu.library.task;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;

public class DataTask extends IBTTask{
    private byte[] mDataBytes;

    /**
     * The array reference is stored as given, so later changes the caller makes to it show up in
     * the task.
     */
    public DataTask(byte[] data,IOutputDataListener listener){
        super(listener);
        mDataBytes = data;
    }

    public byte[] getDataBytes() {
        return mDataBytes;
    }

    @Override
    public BT_TASK_TYPE getType() {
        return BT_TASK_TYPE.DATA;
    }

    @Override
    public String toString() {
        // The payload is printed as hex so logs stay readable.
        return "DataTask{" +
                "mDataBytes=" + GattUtils.bytesToHexString(mDataBytes) +
                '}';
    }
}
