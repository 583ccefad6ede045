/*
 * Keeps AlertDialogs registered by integer id and turns show, progress, hide and no-route requests
 * into Handler messages. Each message's what, arg1 and obj carry the id or the fixed code 22, a
 * value, and the dialog, so the thread that owns the handler does the actual dialog work. Every
 * one of these requests goes to the handler from setHandler. Only showDialog checks first and
 * skips sending when no handler is set.
 */
package com.dorritec.polnav.mobile.manager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;

import com.dorritec.polnav.noodoesdk.logging.LogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton in charge of dialog management.
 */
public class DialogManager {
	private final static String TAG = DialogManager.class.getSimpleName();

	private final Map<Integer, AlertDialog> dialogMap = new HashMap<Integer, AlertDialog>();
	private static DialogManager uniqueInstance;

	private Handler msgHandler = null;

	private DialogManager() {
		dialogMap.clear();
	}

	public static DialogManager getInstance() {

		if (uniqueInstance == null) {
			uniqueInstance = new DialogManager();
		}
		return uniqueInstance;
	}

	/**
	 * Dismisses every registered dialog but leaves the map entries in place, so getAlertDialog and
	 * showDialog still find those ids afterwards.
	 */
	public void clear() {
		for (AlertDialog dialog : dialogMap.values()) {
			dialog.dismiss();
		}
	}

	public AlertDialog getAlertDialog(int id) {
		return dialogMap.get(id);
	}

	public void hideDialog(int id) {
		AlertDialog dialog = dialogMap.get(id);
		ProgressDialog pd = (ProgressDialog) dialog;

		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// arg1 is one above the dialog's maximum, e.g. 101 for a maximum of 100, which sets it
		// apart from in-range values that setProgress sends under the same what.
		msgHandler.obtainMessage(id, pd.getMax() + 1, 0, dialog).sendToTarget();
	}

	public void onNoRoute(int id, int eventType){
		AlertDialog dialog = dialogMap.get(id);
		msgHandler.obtainMessage(22, eventType, 0, dialog).sendToTarget();
	}

	public void setAlertDialog(int id, AlertDialog dialog) {
		dialogMap.put(id, dialog);
	}

	public void setHandler(Handler handler) {
		msgHandler = handler;
	}

	public void setProgress(int id, int progressValue) {
		AlertDialog dialog = dialogMap.get(id);
		if (dialog instanceof ProgressDialog) {
			msgHandler.obtainMessage(id, progressValue, 0, dialog)
					.sendToTarget();
		} else {
			LogManager.logMessage(TAG,
					"the dialog is not an  instance of ProgressDialog");
		}
	}

	public void showDialog(int id) {
		AlertDialog dialog = dialogMap.get(id);
		if (dialog != null) {
			if (msgHandler != null) {
				msgHandler.obtainMessage(id, 0, 0, dialog).sendToTarget();
			}
		} else {
			LogManager.logMessage(TAG, "Can't show Dialog");
		}

	}

}
