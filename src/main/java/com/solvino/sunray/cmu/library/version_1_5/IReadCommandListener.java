package com.solvino.sunray.cmu.library.version_1_5;

public interface IReadCommandListener {
	public enum OUTPUT_RESULT {
		SUCCESS,
		CANCELED,
		FAILED,
		INVALID
	}
	/**
	 * readData is untyped; the caller must know what type each read produces.
	 */
	public void onReadCommandResult(OUTPUT_RESULT result, Object readData);
}
