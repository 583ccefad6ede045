/*
 * Describes a Bluetooth file transfer as a FILE-type task, pairing the file with a received length
 * and a result listener.
 */
package com.solvino.sunray.cmu.library.task;

import com.solvino.sunray.cmu.service.connection.handler.listener.IOutputDataListener;

import java.io.File;

public class FileTask extends IBTTask{
    private int mReceivedLength;
    private File mFile;

    /**
     * Both values are stored as passed. The length is not checked against the file's actual size.
     */
    public FileTask(int receivedLength,File file,IOutputDataListener listener){
        super(listener);
        mReceivedLength = receivedLength;
        mFile = file;
    }

    public int getReceivedLength() {
        return mReceivedLength;
    }

    public File getFile() {
        return mFile;
    }

    @Override
    public BT_TASK_TYPE getType() {
        return BT_TASK_TYPE.FILE;
    }

    @Override
    public String toString() {
        return "FileTask{" +
                "mReceivedLength=" + mReceivedLength +
                ", mFile=" + mFile +
                '}';
    }
}
