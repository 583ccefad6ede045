package com.solvino.sunray.cmu.library.version_1_5;

public interface IOutputFileListener {
	public enum OUTPUT_RESULT {
		SUCCESS,
		CANCELED,
		FAILED,
		INVALID,
		INVALID_BUSY,
		ERROR_EXIST
	}
	/**
	 * Progress and result both carry commandId, so updates can be tied to a single transfer.
	 */
	public void onOutputFileProgress(int commandId, int progessNumberInPercentage);
	public void onOutputFileResult(int commandId, OUTPUT_RESULT result);


}
