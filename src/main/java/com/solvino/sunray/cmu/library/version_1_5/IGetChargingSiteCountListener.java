package com.solvino.sunray.cmu.library.version_1_5;

/**
 * Listener that is asked for a charging site count and replies later through the callback it is
 * passed.
 */
public interface IGetChargingSiteCountListener {

	public interface IRequestChargingSiteCountCallback {
		public void onChargingSiteCountReceived(int count);
	}

	public void onRequestChargingSiteCount(IRequestChargingSiteCountCallback callback);
}
