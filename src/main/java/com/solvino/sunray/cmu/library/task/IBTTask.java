/*
 * Base type for Bluetooth tasks: it holds the listener to notify, and each subclass reports its
 * kind through getType.
 */
package com.solvino.sunray.cmu.library.task;

import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;

public abstract class IBTTask {
    /**
     * Set once at construction. Nothing here rejects null.
     */
    private IOutputDataListener mListener;
    public IBTTask(IOutputDataListener listener){
        mListener = listener;
    }

    public IOutputDataListener getListener() {
        return mListener;
    }

    public enum BT_TASK_TYPE{
        DATA, //发送或接收的list<byte[]>数据
        FILE, //发送或接收文件
        COMMAND //发送或接收command数据
    }
    //获取类型
    public abstract BT_TASK_TYPE getType();
}
