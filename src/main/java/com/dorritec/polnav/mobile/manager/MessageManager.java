/*
 * Posts messages to one registered Handler through five sendMassage overloads that differ only in
 * which of what, arg1, arg2 and obj they fill; fields not given stay 0 or null. When no handler is
 * set, each overload logs a warning and drops the message, so setHanlder has to run before
 * sending.
 */
package com.dorritec.polnav.mobile.manager;

import android.os.Handler;
import android.os.Message;

import com.dorritec.polnav.noodoesdk.logging.LogManager;

/**
 *
 * Sends messages with an id, values and an optional object to the registered handler.
 *
 */


public class MessageManager {
    //Logger
    private final static String TAG = MessageManager.class.getSimpleName();

    private Handler handlerRef = null;

    private static MessageManager uniqueInstance;

    private MessageManager() {

    }

    public static MessageManager getInstance() {

        if(uniqueInstance == null){
            uniqueInstance = new MessageManager();
        }

        return uniqueInstance;
    }

    public void sendMassage(int id) {
        if (handlerRef != null) {
            // Here arg1 and arg2 are 0 and obj is null; the handler can tell the overloads apart
            // only by these fields, not by which method was called.
            Message msg = handlerRef.obtainMessage(id);
            handlerRef.sendMessage(msg);

        }else{
            LogManager.logMessage(TAG,"send message fail! you need to set Hanlder first!");
        }

    }

    public void sendMassage(int id, int value) {
        if (handlerRef != null) {
            Message msg = handlerRef.obtainMessage(id, value, 0);
            handlerRef.sendMessage(msg);

        }else{
            LogManager.logMessage(TAG,"send message fail! you need to set Hanlder first!");
        }

    }

    public void sendMassage(int id, int value, int value2) {

        if (handlerRef != null) {
            Message msg = handlerRef.obtainMessage(id, value, value2);
            handlerRef.sendMessage(msg);

        }else{
            LogManager.logMessage(TAG,"send message fail! you need to set Hanlder first!");
        }
    }

    public void sendMassage(int id, int value, int value2, Object obj) {

        if (handlerRef != null) {
            Message msg = handlerRef.obtainMessage(id, value, value2, obj);
            handlerRef.sendMessage(msg);
        }else{
            LogManager.logMessage(TAG,"send message fail! you need to set Hanlder first!");
        }
    }

    public void sendMassage(int id, Object obj) {

        if (handlerRef != null) {
            // This overload sets obj and leaves arg1 and arg2 at 0, giving the same fields as
            // sendMassage(id, 0, 0, obj).
            Message msg = handlerRef.obtainMessage(id, obj);
            handlerRef.sendMessage(msg);
        }
        else{
            LogManager.logMessage(TAG,"send message fail! you need to set Hanlder first!");
        }
    }

    /**
     * Replacing the handler redirects later messages; messages already sent stay in the old
     * handler's queue.
     */
    public void setHanlder(Handler handlerRef) {
        this.handlerRef = handlerRef;
    }

}
