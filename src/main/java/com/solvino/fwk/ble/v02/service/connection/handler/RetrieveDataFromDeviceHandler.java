/*
 * Reads data back from the device through notifications on the acknowledgement characteristic,
 * handled by task sub type. Config and PID tasks are simple reads: a three-byte header (type,
 * index, length) comes before each payload, and the first packet's length byte sets the expected
 * total. Bytes are collected until that many arrive, then attached to the success event.
 * Sensor-read tasks are continuous: each notification is appended raw to a SensorDataFile, which
 * is closed on completion, failure or retry. Other sub types fall through to the parent handler.
 */
package com.solvino.fwk.ble.v02.service.connection.handler;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.fwk.ble.v02.bus.events.RetrievedDataFromDeviceEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicChangedEvent;
import com.solvino.fwk.ble.v02.bus.events.gatt.service.TaskCompletedEvent;
import com.solvino.fwk.ble.v02.service.connection.handler.listener.INDBTConnectionManager;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class RetrieveDataFromDeviceHandler extends NoReplyWriteCommandHandler {

	private static final String TAG = RetrieveDataFromDeviceHandler.class.getSimpleName();

	/**
	 * Expected byte count taken from the first packet; 0 means no first packet has been accepted
	 * yet, so each restart of the task sets it back to 0.
	 */
	private int mDataTotalLength = 0;
	private ByteArrayOutputStream mContentOutputStream;

	/**
	 * Header of type, packet index and payload length, which leaves 17 payload bytes in a 20-byte
	 * notification.
	 */
	private static int PROTOCOL_HEADER_LENGTH = 3;

	public RetrieveDataFromDeviceHandler(INDBTConnectionManager ndGattManager, BluetoothGatt bluetooth,
			Context context, int hidType, Handler handler, UUID serviceUUId, UUID charUUId,
			UUID charAckUUId, int retryTimes) {
		super(ndGattManager, bluetooth, context, hidType, handler, serviceUUId, charUUId, charAckUUId, retryTimes);
	}

	@Override
	protected void retryTheTask() {
		// Clears the partial read, so the retried task must start again from packet index 0.
		closeSensorDataFile();
		mDataTotalLength = 0;
		super.retryTheTask();
	}

	@Override
	protected void handleTaskFailed() {
		// handle the failed
		closeSensorDataFile();
		mDataTotalLength = 0;
		// Only simple reads report a null result to the manager; other types just take the
		// parent's failure path.
		if (getReadCmdType(mTaskType) == ReadCmdType.SimpleRead) {
			DLog.e(TAG, "handleTaskFailed");
			super.cancelNoNotificationTimeOutHandling();
			mNDGattManager.onRetrieveDataFromDeviceComplete
					(new RetrievedDataFromDeviceEvent(null));
			super.handleTaskFailed();
		}
		else {
			super.handleTaskFailed();
		}
	}

	@Override
	protected TaskCompletedEvent getSuccessTaskCompletedEvent() {
		if (getReadCmdType(mTaskType) != ReadCmdType.SimpleRead) {
			return super.getSuccessTaskCompletedEvent();
		}
		else {
			TaskCompletedEvent event = super.getSuccessTaskCompletedEvent();
			event.setRetrievedDataFromDevice(mContentOutputStream.toByteArray());
			return event;
		}
	}

	@Override
	protected void onTaskCompleted() {
		// The sensor file is closed for every type, which ends a continuous read.
		closeSensorDataFile();
		if (getReadCmdType(mTaskType) != ReadCmdType.SimpleRead){
			super.onTaskCompleted();
		}
		else {
			byte[] content = mContentOutputStream.toByteArray();
			DLog.d("NDBleService", "received content: " + GattUtils.bytesToHexString(content));
			super.cancelNoNotificationTimeOutHandling();

			// Completion fires once size >= total, so extra bytes still end here as a failure:
			// with 20 expected, two full 17-byte chunks give 34.
			if (content.length != mDataTotalLength) {
				DLog.w(TAG, String.format("Task Failed, didn't receive total data, expected: %d, " +
						"received: %d", mDataTotalLength, content.length));
				handleTaskFailed();
				return;
			}
			mDataTotalLength = 0;
			super.onTaskCompleted();
		}

	}

	@Override
	public void onCharacteristicChangedEvent(CharacteristicChangedEvent event) {
		// Notifications on other characteristics are ignored and never passed to the parent.
		if (event.getCharacteristic().getUuid().equals(mCharACK.getUuid())) {

			// Notifications arriving after cleanup has set the task id to -1 are dropped.
			if (mCurrentTaskId == -1) {
				DLog.w(TAG, "no task is handled right now; skip the CharacteristicChangedEvent");
				return;
			}

			if (getReadCmdType(mTaskType) == ReadCmdType.SimpleRead){
				super.resetNoNotificationTimeOutHandling(false);
				byte[] rawData = event.getCharacteristic().getValue();

				if (rawData == null || rawData.length < PROTOCOL_HEADER_LENGTH) {
					DLog.w(TAG, "Task Failed, packet shorter than header: " + (rawData == null ? 0 : rawData.length));
					handleTaskFailed();
					return;
				}

				byte headerType = rawData[0];
				byte packetIndex = rawData[1];
				byte packetLength = rawData[2];

				// First packet of a read: it must carry index 0, its length byte becomes the
				// expected total, and a fresh buffer replaces any earlier one.
				if (mDataTotalLength == 0) {
					if (packetIndex != 0) {
						DLog.w(TAG, "Task Failed, didn't get first packet, got packet index:" + packetIndex);
						handleTaskFailed();
						return;
					}

					mDataTotalLength = packetLength;
					mContentOutputStream = new ByteArrayOutputStream();
				}

				// Copies at most 17 bytes and never past the end of the notification: length 10 in
				// a 13-byte notification copies 10, and length 30 in a 20-byte one copies 17.
				int chunkLength = Math.min(packetLength, 20 - PROTOCOL_HEADER_LENGTH);
				chunkLength = Math.min(chunkLength, rawData.length - PROTOCOL_HEADER_LENGTH);
				if (chunkLength > 0) {
					mContentOutputStream.write(rawData, PROTOCOL_HEADER_LENGTH, chunkLength);
				}

				if (mContentOutputStream.size() >= mDataTotalLength) {
					onTaskCompleted();
				} else {
					DLog.d(TAG, String.format("Not received all data yet, expected: %d, received: %d", mDataTotalLength, mContentOutputStream.size()));
				}
			}
			else if (getReadCmdType(mTaskType) == ReadCmdType.ContinuousRead){
				// No byte count is checked for continuous reads; data is written until
				// onTaskCompleted, handleTaskFailed or retryTheTask closes the file.
				super.cancelNoNotificationTimeOutHandling();
				byte[] rawData = event.getCharacteristic().getValue();

				// The file is created on the first notification of a run and reused for the ones
				// after it.
				if (sensorDataFile == null) {
					sensorDataFile = new SensorDataFile();
					sensorDataFile.Create();
				}
				sensorDataFile.write(rawData);
			}
			else {
				super.onCharacteristicChangedEvent(event);
			}
		}
	}

	private SensorDataFile sensorDataFile;

	private void closeSensorDataFile() {
		if (sensorDataFile != null) {
			sensorDataFile.close();
			sensorDataFile = null;
		}
	}

	/**
	 * Config and PID sub types map to SimpleRead and sensor read maps to ContinuousRead; any other
	 * sub type is UNKNOWN.
	 */
	private ReadCmdType getReadCmdType(CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE taskType) {
		ReadCmdType subType = ReadCmdType.UNKNOWN;
		switch (taskType) {
			case TASK_TYPE_SERVE_WATCH_GET_CONFIG:
			case TASK_TYPE_SERVE_GET_PID:
				subType = ReadCmdType.SimpleRead;
				break;
			case TASK_TYPE_SERVE_READ_SENSOR:
				subType = ReadCmdType.ContinuousRead;
				break;
		}
		return subType;
	}

	enum ReadCmdType {
		UNKNOWN,
		SimpleRead,
		ContinuousRead,
	}
}
