/*
 * Installs the user's chosen gallery images on the device, or deletes the installed set when none
 * are chosen, through the install API handler. prepareContent collects up to six image paths from
 * the app settings, builds an id from an MD5 of their file names and computes a total byte length.
 * startTask opens either a delete task or an install creation task, depending on whether any files
 * were found. Once the state is STARTED, startInstall uses the prepared list as the send list and
 * opens a gate. Through that gate getNextFileToSend hands out one file at a time, reopening only
 * after a result or a progress of 0. Busy results requeue a file by id, and isAllFileSent compares
 * the completed count with the list size.
 */
package com.solvino.sunray.communication.transmitter.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileAvailableCountCallback;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.utils.ITransmitter;
import com.solvino.sunray.communication.transmitter.utils.TransmitterUtils;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class GalleryTransmitModel extends ITransmitModel {
	private AppSettings appSettings;
	private ITransmitter transmitter;
	private BTInstallApiHandler btInstallApiHandler;
	private GalleryUpdateInfo galleryUpdateInfo;
	/**
	 * Location of the running task; the stop, available-count and addFile calls here all pass it,
	 * and cleanup clears it.
	 */
	private OutputCommandStruct.FileNegotiateCommand.LOCATION_ID currentInstallLocationId;

	/**
	 * The same list object as galleryUpdateInfo.galleryFiles once startInstall has run.
	 */
	private List<File> currentSendingFiles;
	private int sendingFilesCount;
	private int completeFilesCount;
	private List<Integer> currentFilesNeedsToRetry;
	/**
	 * Gate that keeps one file in flight; cleared when a file is handed out, set again by a result
	 * or by a progress of 0.
	 */
	private boolean isAvailableToGetNextFile;

	public GalleryTransmitModel(Context context, AppSettings appSettings, ITransmitter transmitter, Handler handler) {
		super(handler);
		this.appSettings = appSettings;
		this.transmitter = transmitter;
		if (btInstallApiHandler == null) {
			btInstallApiHandler = BTApiUtils.getBTInstallApiHandler(context);
		}
	}

	@Override
	public void prepareContent() {
    	galleryUpdateInfo = prepareGalleryFiles();
	}

	@Override
	public void startTask(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, IFileTransferTaskListener listener) {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
    	currentInstallLocationId = locationId;

		// prepareContent must have run first. An empty selection deletes the creation at this
		// location instead of installing, and the state becomes STARTING_DELETE.
		if (galleryUpdateInfo.galleryFiles.size() == 0) {
			Timber.d("start remove creation! locationId: %s", TransmitterUtils.getLocationId(locationId));

			btInstallApiHandler.startDeleteCreationTask(locationId, listener);
			currentHandleState = Transmitter_1_5.INSTALL_STATE.STARTING_DELETE;
		} else {
			Timber.tag("dev").d("start install creation! locationId: %s", TransmitterUtils.getLocationId(locationId));
			Timber.tag("dev").d("currentSendingFiles size: %d", galleryUpdateInfo.galleryFiles.size());

			currentHandleState = Transmitter_1_5.INSTALL_STATE.STARTING;
			// The state is set before the call, and the install task receives the total byte
			// length and the MD5-based id.
			btInstallApiHandler.startInstallCreationTask(locationId, galleryUpdateInfo.installingTotalLength, galleryUpdateInfo.galleryId, listener);
		}
	}

	@Override
	public void startInstall(OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId, IFileTransferTaskListener listener) {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		if (currentHandleState != Transmitter_1_5.INSTALL_STATE.STARTED) {
			Timber.w("not a correct state to start install fw");
			return;
		}
		// The prepared list is reused, not copied, so this model and galleryUpdateInfo see the
		// same files.
		currentSendingFiles = galleryUpdateInfo.galleryFiles;
		currentFilesNeedsToRetry = new ArrayList<>();

		// With no files the gate stays closed and no notifier operation starts; isAllFileSent then
		// returns true, since size 0 equals completeFilesCount, which is 0 at construction and
		// after cleanup.
		if (currentSendingFiles.size() == 0) {
			Timber.w("no files need to be installed, currentInstallLocationId: %s",
					TransmitterUtils.getLocationId(currentInstallLocationId));
			return;
		}

		Timber.d("start install creation! currentInstallLocationId: %s",
				TransmitterUtils.getLocationId(currentInstallLocationId));
		Timber.tag("dev").d("currentSendingFiles size: %d", currentSendingFiles.size());
		transmitter.getNotifier().setOperation(currentInstallLocationId.getValue(),
				"install creation: " + TransmitterUtils.getLocationId(currentInstallLocationId),
				galleryUpdateInfo.installingTotalLength);
		transmitter.getNotifier().start();

		// The gate opens only here, after the notifier is set up, so the first getNextFileToSend
		// call can return a file.
		isAvailableToGetNextFile = true;
	}

	@Override
	public boolean isAllFileSent() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		if (currentSendingFiles == null) {
			Timber.i("currentSendingFiles == null");
			return true;
		}
		Timber.tag("dev").v("currentSendingFiles.size() = %d, completeFilesCount = %d", currentSendingFiles.size(), completeFilesCount);
		return currentSendingFiles.size() == completeFilesCount;
	}

	@Override
	public void stopTask() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		if (currentHandleState == Transmitter_1_5.INSTALL_STATE.STOP) {
			Timber.i("currentHandleState == STOP");
			return;
		}

		// Stops the install creation task for the location set in startTask; the state is not
		// changed here.
		btInstallApiHandler.stopInstallCreationTask(currentInstallLocationId);
	}

	@Override
	public TransmitterUtils.TransmitFileInfo getNextFileToSend() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		// While a file is in flight, returns null and leaves the counters untouched.
		if (!isAvailableToGetNextFile) {
			return null;
		}

		File file = null;
		int fileId;

		// Retried ids come first. Ids are 1-based, so index 0 goes out as id 1, and a retry of id
		// 1 reads index 0.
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
			if (file != null) {
				// The first 32 characters of the file name, or the whole name when it is shorter, are
				// sent as the name, and the full name is sent as the md5 field.
				String fileName = file.getName().substring(0, Math.min(32, file.getName().length()));
				String md5 = file.getName();
				// The gate stays closed until onOutputFileResult, or a progress report of 0,
				// reopens it.
				isAvailableToGetNextFile = false;
				return new TransmitterUtils.TransmitFileInfo(fileId, file, fileName, md5);
			}
			Timber.tag("dev").v("not found file of index: %d", sendingFilesCount);
			// A null entry counts as complete so that the total can still match the list size, and
			// the loop moves to the next file.
			++completeFilesCount;
		}
		return null;
	}

	@Override
	public void onOutputFileResult(int id, IOutputFileListener.OUTPUT_RESULT result) {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		Timber.tag("dev").d("onOutputFileResult(id: %d, result: %s)", id, result.toString());
		// Every result reopens the gate, whether the file is then retried or counted.
		isAvailableToGetNextFile = true;
		// INVALID_BUSY puts the id back for getNextFileToSend; every other result counts the file
		// as done and adds its byte size to the notifier progress.
		if (result == IOutputFileListener.OUTPUT_RESULT.INVALID_BUSY && currentSendingFiles != null) {
			Timber.tag("dev").e("send file failed! id: %d, result: %s, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
					id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), galleryUpdateInfo.installingTotalLength);
			currentFilesNeedsToRetry.add(id);
		} else {
			if (currentSendingFiles == null) {
				Timber.tag("dev").i("currentSendingFiles == null! id: %d, result: %s, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
						id, result.toString(), TransmitterUtils.getLocationId(currentInstallLocationId), galleryUpdateInfo.installingTotalLength);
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
		Timber.tag("dev").d("onOutputFileProgress(id: %d, progress: %d)", id, progress);
		if (progress == 0) { // a progress of 0 allows the next file to be fetched
			isAvailableToGetNextFile = true;
		}
	}

	@Override
	public void cleanUpOnInstallCreationComplete() {
		TaskHandleUtils.assertLooperEquals(handler.getLooper());
		// The log reads galleryUpdateInfo, so prepareContent must have run before cleanup.
		Timber.tag("dev").d("cleanUpOnInstallCreationComplete, currentInstallLocationId: %s, currentInstallingTotalLength: %d",
				TransmitterUtils.getLocationId(currentInstallLocationId), galleryUpdateInfo.installingTotalLength);
		stopTask();
		// Send fields are cleared only when the state already equals STOP after stopTask;
		// otherwise they stay as they are.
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
		// Nothing is queried until subscription. Each subscriber triggers one query for the
		// location current at that moment and receives one count, then completion.
		return Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(final Subscriber<? super Integer> subscriber) {
				btInstallApiHandler.getAvailableFileCount(currentInstallLocationId, new IFileAvailableCountCallback() {
					@Override
					public void onGetAvailableCount(int count) {
						subscriber.onNext(count);
						subscriber.onCompleted();
					}
				});
			}
		});
	}

	@Override
	public void addFile(int index, BTTaskStructure.TransferringFileInfo file, IOutputFileListener listener) {
    	// Files are added under the location of the current task.
    	btInstallApiHandler.addFile(currentInstallLocationId, index, file, listener);
	}

	/**
	 * Reads settings slots 0 to 5 and skips empty paths, so the list holds 0 to 6 files in slot
	 * order.
	 */
	private GalleryUpdateInfo prepareGalleryFiles() {
    	Timber.tag("dev").d("prepareGalleryFiles");
		List<File> files = new ArrayList<>();
		int i;
		for (i = 0; i < 6; ++i) {
			String path = appSettings.getSettingsGalleryImagePath(i);
			if (!TextUtils.isEmpty(path)) {
				files.add(new File(path));
			}
		}
		// The id depends only on the file names and their order, not on their contents; the length
		// becomes the install's total.
		String installingId = calculateMD5(files);
		int installingTotalLength = TransmitterUtils.lengthOf(files);
		return new GalleryUpdateInfo(files, installingId, installingTotalLength);
	}

	/**
	 * Feeds each file name, in list order, into one MD5 digest using the default charset, and
	 * skips null or unnamed files; an empty list gives the digest of no input. Returns null if MD5
	 * is unavailable.
	 */
	private static String calculateMD5(List<File> galleryFiles) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Timber.tag("dev").e("Exception %s while getting digest", e);
			return null;
		}

		for (File file : galleryFiles) {
			if (file != null && !TextUtils.isEmpty(file.getName())) {
				digest.update(file.getName().getBytes());
			} else {
				Timber.tag("dev").e("Fail to get file name of file: " + file);
			}
		}

		byte[] bytes = digest.digest();
		// Signum 1 keeps the value positive; toString(16) drops leading zeros, so a digest
		// starting with byte 0x0a yields 31 digits until the loop below prepends a 0.
		BigInteger bigInt = new BigInteger(1,bytes);
		String hashText = bigInt.toString(16);
		// Now we need to zero pad it if you actually want the full 32 chars.
		while (hashText.length() < 32 ) {
			hashText = "0" + hashText;
		}
		return hashText;
	}

	/**
	 * galleryFiles is private but read directly by the outer class, which shares this list as its
	 * send list.
	 */
	public static class GalleryUpdateInfo {
		public String galleryId;
		public int installingTotalLength;
		private List<File> galleryFiles;

		public GalleryUpdateInfo(List<File> galleryFiles, String galleryId, int installingTotalLength) {
			this.galleryFiles = galleryFiles;
			this.galleryId = galleryId;
			this.installingTotalLength = installingTotalLength;
		}
	}
}
