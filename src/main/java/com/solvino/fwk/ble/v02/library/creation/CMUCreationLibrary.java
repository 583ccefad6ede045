package com.solvino.fwk.ble.v02.library.creation;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.Constants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.library.CMUCommonLibrary;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * CMUCreationLibrary
 * Summary
 *  App can start to scan devices and connect to the linked device
 *  App can get the connectivity status and set or get a custom device name
 *  App can queue tasks for the linked device (alarms, micro apps, calls, sms, reads, hand settings)
 *  App can query the status of a queued task
 *  Check if firmware update task has been existed or not .
 */
public class CMUCreationLibrary extends CMUCommonLibrary{
	private static final String TAG = "CreationLibrary";
	private static final byte NO_REPEAT_VALUE = (byte) 0x80;
	private static final int IS_LANDSCAPE_BYTE_CODE_INDEX = 0;
	private static final int SMS_LIMIT = 100;
	private static final int APP_INSTALL_LIMITATION = 5;
	public static final int BATTERY_LEVEL_CHARGING = 0x00FF;

	/* App starts scanning for devices .
	 * @param Context from app
	 * @return the result
	 */
	public static boolean startScanning(Context context){
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}
		
		NDBleAdapter.getInstance().startScanning(context);
		return true;
	}
	
	/* App connects to the device address recorded in the connectivity status .
	 * @param context input from the sdk using context
	 * @return the connect result , false when no address is recorded
	 */	
	public static boolean connectToLinkedDeviceOnStart(Context context) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}

		NDBleAdapter.ConnectivityStatus connectivityStatus = NDBleAdapter.getInstance().getConnectivityStatus(context);
		// True only means a connect was requested for the recorded address, not that the device is
		// connected.
		if(!Helpers.isEmptyString(connectivityStatus.address)) {
			NDBleAdapter.getInstance().connectDevice(context, connectivityStatus.address);
			DLog.i(TAG, String.format("Start GattService with address: %s", "_address" ));
			return true;
		} else{
			return false;
		}
	}
	
	/* App can get the connectivity status .
	 * @param Context from app
	 * @return ConnectivityStatus of this linked device
	 */	
	public static NDBleAdapter.ConnectivityStatus getConnectivityStatus(Context context){
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			// Unlike the other getters, a null context yields null here.
			return null;
		}
		return NDBleAdapter.getInstance().getConnectivityStatus(context);
	}

	/* App can set custom name to linked device information.
	 * @param Context from app
	 * @param address record in sdk package 
	 * @param customName as a short name for private usage
	 * @return the result of set name
	 */	
	public static boolean setDeviceName(Context context, String deviceAddress, String customName) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}
		if(Helpers.isEmptyString(deviceAddress)){
			DLog.e(TAG, "invalid arguments; deviceAddress null");
			return false;
		}

		// Empty names are rejected, so this method cannot clear a custom name.
		if(customName==null || "".equals(customName)){
			DLog.e(TAG, "invalid arguments; senderInfo: "+(customName==null?"null":customName.toString()));
			return false;
		}

		return DeviceContentUtils.setDeviceCustomName(context, deviceAddress, customName, TAG);
	}

	/* App can get custom name of a linked device information.
	 * @param Context from app
	 * @param address record in sdk package 
	 * @return string as a short name for private usage or empty
	 */	
	public static String getDeviceName(Context context, String deviceAddress){
		// Invalid input returns an empty string rather than null, the same as a device with no
		// name.
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return "";
		}

		if(Helpers.isEmptyString(deviceAddress)){
			DLog.e(TAG, "invalid arguments; deviceAddress null");
			return "";
		}

		return DeviceContentUtils.getDeviceCustomName(context, deviceAddress, TAG);
	}
	
	/* App can queue alarm settings for the linked device
	 * @param Context from app
	 * @param alarmSettings as option information for setting alarms
	 * @return the result , including success or fail
	 */
	public static boolean setAlarmClocks(Context context, List<AlarmSetting> alarmSettings) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}
		if(alarmSettings==null){
			DLog.e(TAG, "invalid arguments; alarmSettings null");
			return false;
		}

		// Every request is addressed to the device linked for the creation service. With no link,
		// nothing is queued and failure is returned.
		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		// Cancelling pending tasks of the same type and sub type first leaves at most one unsent
		// alarm task, so a newer request replaces an older one that has not gone out yet.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_ALARMCLOCK_SETTING.ordinal());

		ContentValues contentValues = new ContentValues();
		// Type 11 is used for control tasks, with sub types from GENERAL_CONTROL_TASK_SUB_TYPE.
		// Type 17 is used for read tasks, with GENERAL_READ_TASK_SUB_TYPE. Sub types are stored as
		// enum ordinals, so reordering either enum changes what existing rows mean.
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_ALARMCLOCK_SETTING.ordinal());
		contentValues.put("_value", GattUtils.bytesToHexString(createAlarmSettingsBytes(context,alarmSettings)));
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can install Micro App to the linked device with certain position .
	 * @param Context from app
	 * @param intallPosition 1-5 is the avilable number for install
	 * @param appUri as a uri from system
	 * @param autoStart is Micro App auto start or not when be installed 
	 * @return the id of the created task , or -1 on failure
	 */
	public static long installMicroApp(Context context, int installPosition, Uri appUri, boolean autoStart) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return -1;
		}
		// Slots are numbered 1 to APP_INSTALL_LIMITATION; 0 and negative values are rejected.
		if (installPosition > APP_INSTALL_LIMITATION || installPosition <= 0) {
			DLog.e(TAG, String.format("invalid arguments; installPosition should be within 1 ~ %d, current: %d", APP_INSTALL_LIMITATION, installPosition));
			return -1;
		}
		if(appUri==null){
			DLog.e(TAG, "invalid arguments; appUri null");
			return -1;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return -1;
		}

		// Cancelling first means a new install replaces any unsent install, whichever slot it
		// targeted.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_MICROAPP_INSTALL.ordinal());

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_MICROAPP_INSTALL.ordinal());
		contentValues.put("_value", GattUtils.bytesToHexString(createAppInstallBytes(context,installPosition,appUri,autoStart)));
		contentValues.put("_target_address", targetAddress);

		// A null URI means the provider did not create the row.
		Uri result = context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);
		if(result == null) {
			DLog.w(TAG, "create task failed");
			return -1;
		}

		// The returned row id is the taskId to pass to getTaskStatus.
		return ContentUris.parseId(result);
	}

	/* App can get the status of a task by its id .
	 * @param Context from app
	 * @param taskId id of the task
	 * @return task result , including success , todo , fail or illegal
	 */
	public static CMUConstants.TaskResult getTaskStatus(Context context, long taskId){
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return CMUConstants.TaskResult.illegal;
		}

		int status = TaskContentUtils.getTaskStatus(context, TAG, taskId);

		if(status == -1) {
			DLog.e(TAG, "no task exist for taskId: " + taskId);
			return CMUConstants.TaskResult.illegal;
		}

		if(status == CMUConstants.TASK_STATUS_DONE)
			return CMUConstants.TaskResult.success;

		if(status == CMUConstants.TASK_STATUS_TODO)
			return CMUConstants.TaskResult.todo;

		return CMUConstants.TaskResult.fail;
	}

	public static boolean runMicroApp(Context context, int microappIndex) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}

		// The same 1-5 slot range applies as for install.
		if (microappIndex > APP_INSTALL_LIMITATION || microappIndex <= 0) {
			DLog.e(TAG, String.format("invalid arguments; installPosition should be within 1 ~ %d, current: %d", APP_INSTALL_LIMITATION, microappIndex));
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		// Unlike the other requests, nothing is cancelled here, so repeated calls each queue their
		// own run task.
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_MICROAPP_RUNNING.ordinal());
		// The value is the single slot byte, 1-5.
		contentValues.put("_value", GattUtils.bytesToHexString(new byte[]{(byte)microappIndex}));
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* API FOR SMS APP - App can send incoming sms to SDK to describe the information of the incoming sms
	 * @param Context from app
	 * @param senderInfo the phone number which send sms to your phone
	 * @param message as the context of this sms
	 * @return sucess or fail
	 */
	public static boolean notifyIncomingSMS(Context context, String senderInfo, String message) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}
		if(senderInfo==null || "".equals(senderInfo)){
			DLog.e(TAG, "invalid arguments; senderInfo: "+(senderInfo==null?"null":senderInfo));
			return false;
		}
		if(message==null){
			DLog.e(TAG, "invalid arguments; message null");
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			// The payload is the sender's string bytes followed directly by the message's string
			// bytes.
			outputStream.write(Helpers.createStringBytes(senderInfo));

			// Messages longer than SMS_LIMIT are cut to the first 99 characters, with
			// Constants.CHARACTER_MORE appended. A 150-character message becomes 99 characters
			// plus the marker.
			if(message.length() > SMS_LIMIT) {
				outputStream.write(Helpers.createStringBytes(String.copyValueOf(message.toCharArray(), 0, SMS_LIMIT - 1) + Constants.CHARACTER_MORE));
			} else {
				outputStream.write(Helpers.createStringBytes(message));
			}
		} catch (IOException e) {
			Helpers.LogAndThrowException(e.getMessage());
		}

		// The same-type cancel runs after the payload is built, so the earlier pending SMS is
		// dropped only when the new one is ready to insert.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SMS.ordinal());

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_SMS.ordinal());
		contentValues.put("_value", GattUtils.bytesToHexString(outputStream.toByteArray()));
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can send an incoming call to SDK to describe the information of the caller
	 * @param Context from app
	 * @param callerInfo the caller phone number which call your phone
	 * @return sucess or fail
	 */
	public static boolean notifyIncomingCall(Context context, String callerInfo) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}
		if(callerInfo==null || "".equals(callerInfo)){
			DLog.e(TAG, "invalid arguments; callerInfo: "+(callerInfo==null?"null":callerInfo));
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL.ordinal());

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL.ordinal());
		// Incoming calls are flagged high priority; the flag is stored as the string "true".
		contentValues.put("_is_high_priority", Boolean.TRUE.toString());
		contentValues.put("_value", GattUtils.bytesToHexString(Helpers.createStringBytes(callerInfo)));
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can request battery level information after linked with a device
	 * @param Context from app
	 * @return boolean the result , including success or fail
	 */
	public static boolean getBatteryValue(Context context) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		// Cancelling first keeps only one pending battery read.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_READ, CMUConstants.GENERAL_READ_TASK_SUB_TYPE.TASK_TYPE_READ_BATTERY_LEVEL.ordinal());

		ContentValues contentValues = new ContentValues();
		// A read request carries no payload; the empty string is stored as the value.
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_READ);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_READ_TASK_SUB_TYPE.TASK_TYPE_READ_BATTERY_LEVEL.ordinal());
		contentValues.put("_value", "");
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can request firmware version information after linked with a device
	 * @param Context from app
	 * @return boolean the result , including success or fail
	 */
	public static boolean getFirmwareVersion(Context context) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		// Cancelling first keeps only one pending firmware-version read.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_READ, CMUConstants.GENERAL_READ_TASK_SUB_TYPE.TASK_TYPE_READ_FIRMWARE_VERSION.ordinal());

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_READ);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_READ_TASK_SUB_TYPE.TASK_TYPE_READ_FIRMWARE_VERSION.ordinal());
		contentValues.put("_value", "");
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can check if firmware update task have been existed or not .
	 * @param Context from app
	 * @return boolean whether a todo firmware update task exists
	 */
	public static boolean isFirmwareUpdateExisted(Context context) {
		if (context == null) {
			Helpers.LogAndThrowException("invalid arguments; context null");
		}
		return TaskContentUtils.isContainTodoTask(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL,
				CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_APP_IMAGE_UPDATE.ordinal());
	}

	/* App can notify device of ending the incoming call
	 * @param Context from app
	 * @return boolean the result , including success or fail
	 */
	public static boolean notifyIncomingCallStop(Context context) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL_STOP.ordinal());
		// Pending incoming-call notifications are also cancelled, so an alert for a call that has
		// already ended is not delivered after this stop.
		TaskContentUtils.cancelIncomingCallsNotification(context, TAG);

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_INCOMING_CALL_STOP.ordinal());
		contentValues.put("_value", "");
		// Like the incoming call, the stop is queued as high priority.
		contentValues.put("_is_high_priority", Boolean.TRUE.toString());
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can notify device of the missed call
	 * @param Context from app
	 */
	public static boolean notifyMissedCall(Context context, String callerInfo) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}
		if(callerInfo==null || "".equals(callerInfo)){
			DLog.e(TAG, "invalid arguments; callerInfo: "+(callerInfo==null?"null":callerInfo));
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		// Cancelling first keeps only one pending missed-call task.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_MISSED_CALL.ordinal());

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_MISSED_CALL.ordinal());
		contentValues.put("_value", GattUtils.bytesToHexString(Helpers.createStringBytes(callerInfo)));
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/* App can queue the hand setting for the linked device
	 * @param Context from app
	 * @param isHandSettingOn is hand setting open or not 
	 */
	public static boolean setHandSettings(Context context, boolean isHandSettingOn) {
		if(context==null){
			DLog.e(TAG, "invalid arguments; context null");
			return false;
		}

		String targetAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
		if(Helpers.isEmptyString(targetAddress)) {
			DLog.e(TAG, "no device linked");
			return false;
		}

		byte[] input = null;

		// Closer closes the stream even if building the byte fails. A close failure is only
		// logged, and the task is still queued.
		Closer closer = Closer.create();
		try {
			ByteArrayOutputStream outputStream = closer.register(new ByteArrayOutputStream());
			// The payload is a single byte taken from getIntOfBoolean.
			int intOfBool = Helpers.getIntOfBoolean(isHandSettingOn);
			outputStream.write(intOfBool);
			input = outputStream.toByteArray();
		} finally {
			try {
				closer.close();
			} catch (IOException e) {
				DLog.e(TAG, "create content fail", e);
			}
		}

		// Cancelling first keeps only the latest hand setting pending.
		TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_HAND_SETTING.ordinal());

		ContentValues contentValues = new ContentValues();
		contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
		contentValues.put("_type_sub_task", CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_HAND_SETTING.ordinal());
		contentValues.put("_value", GattUtils.bytesToHexString(input));
		contentValues.put("_target_address", targetAddress);

		context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

		return true;
	}

	/**
	 * Local private access functions
	 */
	private static byte[] createAppInstallBytes(Context context, int installPosition, Uri appUri, boolean autoStart) {
		// The URI must point at a row with a "_bytecode" blob column; only the first row is read.
		Cursor microAppCusor = context.getContentResolver().query(appUri, null, null, null, null);
		microAppCusor.moveToFirst();
		byte[] bytecode = microAppCusor.getBlob(microAppCusor.getColumnIndex("_bytecode"));
		microAppCusor.close();

		if (bytecode == null || bytecode.length == 0) {
			Helpers.LogAndThrowException("Install Fail: App is not saved correctly to be installed!");
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {
			// The payload is one position byte (1-5, already range-checked by the caller) followed
			// by the whole bytecode blob.
			outputStream.write(installPosition);

			// Byte 0 of the stored bytecode is overwritten in the array read from the cursor: 0x00
			// when autoStart is set, 0x01 otherwise.
			if (autoStart) {
				bytecode[IS_LANDSCAPE_BYTE_CODE_INDEX] = 0x00;
			} else {
				bytecode[IS_LANDSCAPE_BYTE_CODE_INDEX]  = 0x01;
			}

			outputStream.write(bytecode);
			return outputStream.toByteArray();
		} catch (IOException e) {
			Helpers.LogAndThrowException(e.getMessage());
		}

		return new byte[0];
	}

	private static byte[] createAlarmSettingsBytes(Context context, List<AlarmSetting> alarmSettings) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		// Each alarm takes three bytes: hour, minute, repeat. For example, two alarms give a
		// 6-byte payload. write(int) keeps only the low 8 bits, so hour and minute must be 0-255.
		// An empty list still queues a task, with an empty value.
		for (AlarmSetting alarmSetting : alarmSettings) {
			outputStream.write(alarmSetting.mAlarmHour);
			outputStream.write(alarmSetting.mAlarmMinute);
			outputStream.write(getRepeatByteInDeviceFormat(alarmSetting.mRepeatSettings));
		}

		return outputStream.toByteArray();
	}

	// Bits 1-6 of the union move down to bits 0-5; bit 0 of the union becomes bit 6.
	private static byte getRepeatByteInDeviceFormat(RepeatSettings repeatSettings) {
		// A null setting and an all-zero union both map to 0x80, the device's "no repeat" marker.
		if (repeatSettings == null || repeatSettings.mRepeatWeekdaysUnion == 0) {
			return NO_REPEAT_VALUE;
		}

		// Worked example: a union of 0x03 (bits 0 and 1) gives (0x03 >> 1) & 0x3f = 0x01, then bit
		// 0 adds 0x40, so the device byte is 0x41. Union bits above bit 6 are masked away. The
		// result is at most 0x7f, so bit 7 stays clear and never collides with NO_REPEAT_VALUE.
		byte repeatByte = (byte)(0x3f & (repeatSettings.mRepeatWeekdaysUnion >> 1));
		if ((repeatSettings.mRepeatWeekdaysUnion & 0x01) > 0) {
			repeatByte += 1<<6;
		}

		return repeatByte;
	}

	/**
	 * Parameter classes
	 */
	public static class RepeatSettings{
		/**
		 * Only bits 0-6 of this value reach the device.
		 */
		public int mRepeatWeekdaysUnion;
		public RepeatSettings(int repeatWeekdaysUnion) {
			mRepeatWeekdaysUnion = repeatWeekdaysUnion;
		}
	}

	public static class AlarmSetting{
		/**
		 * Hour and minute are each sent as one byte.
		 */
		public int mAlarmHour;
		public int mAlarmMinute;
		public RepeatSettings mRepeatSettings;
		public AlarmSetting(int alarmHour, int alarmMinute, RepeatSettings repeatSettings) {
			mAlarmHour = alarmHour;
			mAlarmMinute = alarmMinute;
			mRepeatSettings = repeatSettings;
		}
	}
	
}
