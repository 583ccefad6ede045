/*
 * Listener for a file transfer task. It gets install progress and status updates, with each status
 * tagged with a location id. It also answers three queries from the task side: whether to display
 * net state, the navigation start UI type and the region.
 */
package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

public interface IFileTransferTaskListener {
	/**
	 * Besides start, end and failure, this covers reset outcomes and specific errors.
	 */
	public enum FILE_TRANSFER_TASK_STATUS {
		STARTED,
		ENDED,
		CANCELED,
		FAILED,
		INVALID,
		RESET_SUCCESS,
		RESET_FAIL,
		ERROR_EXIST,
		ERROR_NOT_FOUND,
		ERROR_DELETE_BY_USER
	}
	public void onInstallTaskProgressUpdate(int progress);
	public void onTaskStatusUpdate(FILE_TRANSFER_TASK_STATUS status, OutputCommandStruct.FileNegotiateCommand.LOCATION_ID location_id);

	/**
	 * These getters are called on the listener, so an implementation must always be able to supply
	 * these values.
	 */
	boolean getDisplayNetState();
	BTNavApiHandler.NavStartUIType getNavStartUIType();
	BTNavApiHandler.Region getRegion();

}
