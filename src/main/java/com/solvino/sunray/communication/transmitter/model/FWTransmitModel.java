/*
 * Sends one firmware file to the device over the air through the OTA API handler. prepareContent
 * asks OTAManager for a newer firmware version for this device, fetches its file and builds a
 * content id from the version. startTask then either opens the firmware task or, when no usable
 * file exists, reports the task as ended at once. Once the state is STARTED, startInstall builds a
 * one-entry send list. getNextFileToSend, onOutputFileResult and isAllFileSent share the sent,
 * completed and retry fields to hand out the file, requeue it after a busy reply and detect the
 * end. Most of these steps assert they run on the handler's looper, because they read and write
 * the same fields without locking.
 */
package com.solvino.sunray.communication.transmitter.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.TransmitterUtils;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class FWTransmitModel extends ITransmitModel {
	private ITransmitter transmitter;
	private BTOtaApiHandler btOtaApiHandler;
	private FWOTAInfo fwInfo;
	/**
	 * Location passed to startTask; used for the notifier operation and log lines, and cleared on
	 * cleanup.
	 */
	private OutputCommandStruct.FileNegotiateCommand.LOCATION_ID currentInstallLocationId;
	/**
	 * Byte length of the firmware file, cast to int in startInstall and used as the notifier's
	 * total.
	 */
	private int currentInstallingTotalLength;

	/**
	 * Files of the current install; null before startInstall and after cleanup, which
	 * isAllFileSent treats as nothing pending.
	 */
	private List<File> currentSendingFiles;
	/**
	 * Number of files handed out for the first time; retries do not advance it.
	 */
	private int sendingFilesCount;
	/**
	 * Number of files acknowledged with a non-busy result or skipped as null; isAllFileSent
	 * compares it with the list size.
	 */
	private int completeFilesCount;
	/**
	 * 1-based ids the device answered INVALID_BUSY for; getNextFileToSend serves these before any
	 * new file.
	 */
	private List<Integer> currentFilesNeedsToRetry;


	public FWTransmitModel(Context context, ITransmitter transmitter, Handler handler) {
		super(handler);
		this.transmitter = transmitter;
		if (btOtaApiHandler == null) {
			btOtaApiHandler = BTApiUtils.getBTOtaApiHandler(context);
		}
	}

	@Override
	public void prepareContent() {
		fwInfo = prepareOTAFiles();
	}

	@Override
	public void startTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, IFileTransferTaskListener listener) {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		currentInstallLocationId = locationId;

		// With no firmware found, the state becomes ALL_FILES_SEND_OUT and the listener hears
		// ENDED for the FIRMWARE location right away, so no transfer is opened.
		if (fwInfo == null || fwInfo.fwFile == null || !fwInfo.fwFile.exists()) {
			Timber.d("no suitable file for ota install, current version: %s",
					transmitter.getSunrayVersion() != null ? transmitter.getSunrayVersion().toString() : "null");
			currentHandleState = Transmitter_1_5.INSTALL_STATE.ALL_FILES_SEND_OUT;
			listener.onTaskStatusUpdate(
					IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.ENDED, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.FIRMWARE);
			return;
		}

		Timber.i("startFwTask");
		// The file size (cast to int) and the content id are sent when the task opens;
		// startInstall does nothing until the state has moved from STARTING to STARTED.
		btOtaApiHandler.startFwTask((int) fwInfo.fwFile.length(), fwInfo.fwId, listener);
		currentHandleState = Transmitter_1_5.INSTALL_STATE.STARTING;
	}

	@Override
	public void startInstall(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, IFileTransferTaskListener listener) {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		// Calls in any state other than STARTED are ignored with only a warning.
		if (currentHandleState != Transmitter_1_5.INSTALL_STATE.STARTED) {
			Timber.w("not a correct state to start install fw");
			return;
		}

		if (fwInfo == null || fwInfo.fwFile == null || !fwInfo.fwFile.exists()) {
			Timber.w("no suitable file for ota install, current version: %s",
					transmitter.getSunrayVersion() != null ? transmitter.getSunrayVersion().toString() : "null");
			return;
		}

		Timber.d("start install fw!");
		currentSendingFiles = new ArrayList<>();
		currentSendingFiles.add(fwInfo.fwFile);
		currentFilesNeedsToRetry = new ArrayList<>();
		currentInstallingTotalLength = (int) fwInfo.fwFile.length();

		// The notifier gets the total byte count so that the increaseProgress calls in
		// onOutputFileResult add up to it.
		transmitter.getNotifier().setOperation(currentInstallLocationId.getValue(),
				"install ota fw: " + TransmitterUtils.getLocationId(currentInstallLocationId),
				currentInstallingTotalLength);
		transmitter.getNotifier().start();
	}

	@Override
	public boolean isAllFileSent() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		if (currentSendingFiles == null) {
			Timber.i("currentSendingFiles == null");
			return true;
		}
		Timber.v("currentSendingFiles.size() = %d, completeFilesCount = %d", currentSendingFiles.size(), completeFilesCount);
		// Example: with the single firmware file, this turns true once onOutputFileResult has
		// counted id 1.
		return currentSendingFiles.size() == completeFilesCount;
	}

	@Override
	public void stopTask() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		// Once the state is STOP the stop call is skipped; this method never sets the state
		// itself.
		if (currentHandleState == Transmitter_1_5.INSTALL_STATE.STOP) {
			return;
		}

        btOtaApiHandler.stopFwTask();
	}

	@Override
	public TransmitterUtils.TransmitFileInfo getNextFileToSend() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		File file = null;
		int fileId;

		// Requires startInstall to have created both lists. Ids are 1-based: a first send of index
		// 0 returns id 1, and a retry of id 1 reads index 0 again.
		while (sendingFilesCount < currentSendingFiles.size() || currentFilesNeedsToRetry.size() != 0) {
			if (currentFilesNeedsToRetry.size() > 0) {
				fileId = currentFilesNeedsToRetry.remove(0);
				file = currentSendingFiles.get(fileId - 1);
			} else {
				fileId = sendingFilesCount;
				file = currentSendingFiles.get(sendingFilesCount);
				++sendingFilesCount;
				++fileId;
			}
			// A null entry counts as complete without being sent, so isAllFileSent can still reach
			// the list size.
			if (file != null) {
				return new TransmitterUtils.TransmitFileInfo(fileId, file);
			}
			Timber.w("not found file of index: %d", sendingFilesCount);
            ++completeFilesCount;
		}
		// Null means nothing is left to hand out for now; a later busy reply can add a retry.
		return null;
	}

	@Override
	public void onOutputFileResult(int id, IOutputFileListener.OUTPUT_RESULT result) {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		Timber.d("onOutputFileResult(id: %d, result: %s)", id, result.toString());
		// INVALID_BUSY requeues the id; every other result counts the file as complete and adds
		// its size to the progress.
		if (result == IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY && currentSendingFiles != null) {
			Timber.e("send file failed! id: %d, result: %s, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
					id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), currentInstallingTotalLength);
			currentFilesNeedsToRetry.add(id);
		} else {
			if (currentSendingFiles == null) {
				Timber.i("currentSendingFiles == null! id: %d, result: %s, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
						id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), currentInstallingTotalLength);
				return;
			}
			// id is the 1-based value issued by getNextFileToSend.
			File file = currentSendingFiles.get(id - 1);
			if (file != null) {
				transmitter.getNotifier().increaseProgress(FileUtils.size(file));
                ++completeFilesCount;
            }
		}
	}

	@Override
	public void onOutputFileProgress(int id, int progress) {
	}

	@Override
	public void cleanUpOnInstallCreationComplete() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
        // The send fields are reset only if the state already equals STOP after stopTask;
        // otherwise the lists and counters are kept.
        stopTask();
        if (currentHandleState == Transmitter_1_5.INSTALL_STATE.STOP) {
            currentHandleState = Transmitter_1_5.INSTALL_STATE.STOP;
			currentSendingFiles = null;
			currentFilesNeedsToRetry = null;
			currentInstallLocationId = null;
			sendingFilesCount = 0;
			completeFilesCount = 0;
        }
	}

	@Override
	public Observable getAvailableCountObservable() {
		// Always reports room for one file, which fits the single firmware file.
		return Observable.just(1);
	}

	@Override
    public void addFile(int index, BTTaskStructure.TransferringFileInfo file, IOutputFileListener listener) {
		btOtaApiHandler.addFile(index, file, listener);
    }

	/**
	 * Returns null when no newer version exists, or when its file cannot be fetched or is missing
	 * on disk; startTask and startInstall treat null as nothing to install.
	 */
	private FWOTAInfo prepareOTAFiles() {
		OTAManager otaManager = new OTAManager();
		SunrayVersion newVersion = otaManager.getNewFWVersion(transmitter.getDeviceMac(), transmitter.getSunrayVersion());
		File otaFile = null;
		if (newVersion != null) {
			otaFile = otaManager.fetchOtaFile(newVersion);
		}

		if (otaFile != null && otaFile.exists()) {
			Timber.d("get file for ota, current version: %s, newVersion: %s",
					transmitter.getSunrayVersion() != null ? transmitter.getSunrayVersion().toString() : "null",
					newVersion != null ? newVersion.toString() : "null");
			// isResourceReady is computed from the device's address, current version and type.
			return new FWOTAInfo(otaFile, getFWContentId(newVersion),
                    otaManager.isResourceReadyForFWUpgrade(transmitter.getDeviceMac(), transmitter.getSunrayVersion(), transmitter.getDeviceType()));
        } else {
			Timber.d("no suitable file for ota, current version: %s, newVersion: %s",
					transmitter.getSunrayVersion() != null ? transmitter.getSunrayVersion().toString() : "null",
					newVersion != null ? newVersion.toString() : "null");
			return null;
		}
	}

	/**
	 * Writes the major and then the minor number, each as a 16-bit little-endian value, and
	 * converts the bytes to hex; major 1 and minor 5 give the bytes 01 00 05 00 before conversion.
	 */
	private static String getFWContentId(SunrayVersion version) {
		final Closer closer = Closer.create();
		byte[] rawdata = null;
		try {
			// Registering the stream with the Closer lets the finally block close it even when a
			// write throws.
			ByteArrayOutputStream dataOut = closer.register(new ByteArrayOutputStream());
			dataOut.write(GattUtils.getIntByteValue(version.majorVersion, BluetoothGattCharacteristic.FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
			dataOut.write(GattUtils.getIntByteValue(version.minorVersion, BluetoothGattCharacteristic.FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));

			rawdata = dataOut.toByteArray();
		} catch (IOException e) {
			Timber.e(e, "addOutputCommand fail");
		} finally {
			try {
				closer.close();
			} catch (IOException e) {
				Timber.d(e.getStackTrace().toString());
			}
		}
		final String output = GattUtils.bytesToHexString(rawdata);
		Timber.d("getFWContentId " + output);
		return output;
	}

	/**
	 * Holder for the prepared firmware file, its content id and whether resources are ready for
	 * the upgrade.
	 */
	public static class FWOTAInfo {
		public File fwFile;
		public String fwId;
		public boolean isResourceReady;

		public FWOTAInfo(File fwFile, String fwId, boolean isResourceReady) {
			this.fwFile = fwFile;
			this.fwId = fwId;
			this.isResourceReady = isResourceReady;
		}
	}
}
