package com.solvino.sunray.cmu.library.version_1_5;

/**
 * Callback that receives the available count from a file query.
 */
public interface IFileAvailableCountCallback {
	public void onGetAvailableCount(int count);
}
