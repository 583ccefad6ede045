/*
 * Forwards an integer id to a registered Handler as a message whose what is always 2 and whose
 * arg1 is the id; without a handler the request is only logged and dropped.
 */
package com.dorritec.polnav.mobile.manager;

import android.os.Handler;
import android.os.Message;

import com.dorritec.polnav.noodoesdk.logging.LogManager;

public class IntentManager {
	private static IntentManager uniqueInstance;

	private String TAG = IntentManager.class.getSimpleName();

	private Handler handlerRef = null;

	private IntentManager() {

	}

	public static IntentManager getInstance() {

		if (uniqueInstance == null) {

			uniqueInstance = new IntentManager();
		}
		return uniqueInstance;
	}

	public void sendMassage(int id) {

		LogManager.logMessage(TAG, "sendMassage id = " + id);

		if (handlerRef != null) {
			Message msg = handlerRef.obtainMessage(2, id, 0);

			handlerRef.sendMessage(msg);

		} else {
			LogManager.logMessage(TAG,"send message fail! you need to set Hanlder first!");
		}
	}

	/**
	 * Replaces any earlier handler; later sendMassage calls go to this one.
	 */
	public void setHanlder(Handler handlerRef) {
		this.handlerRef = handlerRef;
	}

}
